/*
 * Hosts four fragments in a MyViewPager, with four bottom tabs whose views and icons live in
 * parallel lists indexed 0 to 3. A tab click goes through LeadTabClickListener with the tab's
 * index to selectPage. selectPage moves the pager, refreshes that fragment unless it is index 1,
 * and restyles the tabs. The share button opens a ConfirmPopup whose three buttons each open a
 * screen. Any activity result refreshes the home fragment at index 1.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment2.ChapterListFragment;
import com.zendanix.fingame_android.fragment2.CrfaHomeFragment;
import com.zendanix.fingame_android.fragment2.LiveRoomFragment;
import com.zendanix.fingame_android.fragment2.NormalCourseFragment;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.ConfirmPopup;
import com.zendanix.fingame_android.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Host for four tabs. Page index 0 is the chapter list, 1 is CrfaHomeFragment, 2 is the live
 * room and 3 the courses by tag.
 */
public class LeadCRFAActivity extends BaseActivity {
    /**
     * tabTexts, tabLayouts, tabIcons, selectedIcons and unselectedIcons share the same index
     * order, filled in initViews.
     */
    private List<TextView> tabTexts = new ArrayList<>();
    private List<LinearLayout> tabLayouts = new ArrayList<>();
    private List<ImageView> tabIcons = new ArrayList<>();
    private List<Drawable> selectedIcons = new ArrayList<>();
    private List<Drawable> unselectedIcons = new ArrayList<>();

    private MyViewPager viewPager;
    private FragmentAdapter pagerAdapter;
    private ArrayList<BaseFragment> pages = new ArrayList<>();
    private LinearLayout shareLayout;
    private LinearLayout rootLayout;
    int startPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crfa_lead);
        // The "position" extra defaults to 0 and must be 0 to 3.
        startPosition = getIntent().getIntExtra("position", 0);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Index 1 is not refreshed here; onActivityResult refreshes it instead. For example,
     * selectPage(2) shows the live room, calls its refreshData and highlights tab 2.
     */
    void selectPage(int position) {
        viewPager.setCurrentItem(position);
        if (position != 1){
            pages.get(position).refreshData();
        }
        updateTabs(position);
    }

    /**
     * Walks every tab: the one at index gets its selected icon and active colour, and every other
     * tab gets its unselected icon and plain colour.
     */
    private void updateTabs(int index) {
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i == index) {
                tabIcons.get(i).setImageDrawable(selectedIcons.get(i));
                tabTexts.get(i).setTextColor(getResources().getColor(R.color.colorTextActive));
            } else {
                tabTexts.get(i).setTextColor(getResources().getColor(R.color.colorText));
                tabIcons.get(i).setImageDrawable(unselectedIcons.get(i));
            }
        }
        // Any open MessageDialog is closed on each tab switch and at startup.
        MessageDialog.dismiss();
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        viewPager = (MyViewPager) findViewById(R.id.vp_page);
        viewPager.setNoScroll(true);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        final TextView firstPageTextView = (TextView) findViewById(R.id.tv_tab_first);
        final TextView secondPageTextView = (TextView) findViewById(R.id.tv_tab_second);
        final TextView thirdPageTextView = (TextView) findViewById(R.id.tv_tab_third);
        final TextView fourthPageTextView = (TextView) findViewById(R.id.tv_tab_fourth);
        final LinearLayout firstTabLayout = (LinearLayout) findViewById(R.id.ll_tab_item_first);
        final LinearLayout secondTabLayout = (LinearLayout) findViewById(R.id.ll_tab_item_second);
        final LinearLayout thirdTabLayout = (LinearLayout) findViewById(R.id.ll_tab_item_third);
        final LinearLayout fourthTabLayout = (LinearLayout) findViewById(R.id.ll_tab_item_fourth);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(this);
        final ImageView firstTabImgView = (ImageView) findViewById(R.id.img_back_one);
        final ImageView secondTabImgView = (ImageView) findViewById(R.id.img_back_two);
        final ImageView thirdTabImgView = (ImageView) findViewById(R.id.img_back_three);
        final ImageView fourthTabImgView = (ImageView) findViewById(R.id.img_back_four);

        tabIcons.add(firstTabImgView);
        tabIcons.add(secondTabImgView);
        tabIcons.add(thirdTabImgView);
        tabIcons.add(fourthTabImgView);
        tabLayouts.add(firstTabLayout);
        tabLayouts.add(secondTabLayout);
        tabLayouts.add(thirdTabLayout);
        tabLayouts.add(fourthTabLayout);
        tabTexts.add(firstPageTextView);
        tabTexts.add(secondPageTextView);
        tabTexts.add(thirdPageTextView);
        tabTexts.add(fourthPageTextView);
        // Tabs 1 and 3 share the same course icon pair, and tab 0's unselected icon is icon_room.
        selectedIcons.add(getResources().getDrawable(R.drawable.icon_tab_single_on));
        selectedIcons.add(getResources().getDrawable(R.drawable.icon_tab_course_on));
        selectedIcons.add(getResources().getDrawable(R.drawable.icon_tab_video_on));
        selectedIcons.add(getResources().getDrawable(R.drawable.icon_tab_course_on));
        unselectedIcons.add(getResources().getDrawable(R.drawable.icon_room));
        unselectedIcons.add(getResources().getDrawable(R.drawable.icon_tab_course_off));
        unselectedIcons.add(getResources().getDrawable(R.drawable.icon_tab_video_off));
        unselectedIcons.add(getResources().getDrawable(R.drawable.icon_tab_course_off));
        // Each listener carries its tab index, which is also the page index.
        for (int i = 0; i < tabTexts.size(); i++) {
            tabLayouts.get(i).setOnClickListener(new LeadTabClickListener(this, i));
        }
        ChapterListFragment chapterListFragment = new ChapterListFragment();
        NormalCourseFragment normalCourseFragment = new NormalCourseFragment();
        CrfaHomeFragment crfaHomeFragment = new CrfaHomeFragment();
        LiveRoomFragment liveRoomFragment = new LiveRoomFragment();
        // The add order fixes the indexes used by the cast in onActivityResult (1) and by
        // selectLastPage (2); the tag page (3) is the fourth tab.
        pages.add(chapterListFragment);
        pages.add(crfaHomeFragment);
        pages.add(liveRoomFragment);
        pages.add(normalCourseFragment);
        pagerAdapter.setFragments(pages);
        viewPager.setAdapter(pagerAdapter);
        // The start tab is styled and shown directly, without the refreshData call that selectPage
        // would make.
        updateTabs(startPosition);
        viewPager.setCurrentItem(startPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relies on the home fragment being at index 1. The refresh runs for any request code and
        // result code.
        CrfaHomeFragment crfaHomeFragment = (CrfaHomeFragment) pages.get(1);
        crfaHomeFragment.refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: {
                finishWithCleanup();
                break;
            }
            case R.id.ll_share:{
                // The popup's buttons are handled below by id: exit_confirm, exit_final and
                // exit_cancel each open a screen and then dismiss the popup.
                ConfirmPopup.show(rootLayout, this, this, "我的作品", getResources().getString(R.string.title_popup_share), getResources().getString(R.string.sub_title_popup_share));
                break;
            }
            case R.id.exit_confirm: {
                // exit_confirm opens CourseMyAddActivity.
                Intent intent = new Intent();
                intent.setClass(LeadCRFAActivity.this, CourseMyAddActivity.class);
                startActivity(intent);
                ConfirmPopup.dismiss();
                break;
            }
            case R.id.exit_final: {
                // exit_final opens CRFABuyCollectActivity.
                Intent intent = new Intent();
                intent.setClass(LeadCRFAActivity.this, CRFABuyCollectActivity.class);
                startActivity(intent);
                ConfirmPopup.dismiss();
                break;
            }
            case R.id.exit_cancel:{
                // exit_cancel opens CRFAStaticsActivity_.
                Intent intent = new Intent();
                intent.setClass(LeadCRFAActivity.this, CRFAStaticsActivity_.class);
                startActivity(intent);
                ConfirmPopup.dismiss();
                break;
            }

        }
    }

    /**
     * 跳转到最后一页
     */
    public void selectLastPage() {
        // 2 is the live room.
        selectPage(2);
    }

    @Override
    public void finishWithCleanup() {
        // The popup is dismissed before the activity finishes.
        ConfirmPopup.dismiss();
        finish();
    }

}

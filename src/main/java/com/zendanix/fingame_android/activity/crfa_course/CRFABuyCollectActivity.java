/*
 * Hosts two pager pages: a ListCourseFragment at index 0 and a FavoriteFragment at index 1 that
 * can enter an edit mode. Page changes end in selectTab. It restyles the tab headers, refreshes
 * the selected fragment and sets up the header's right-hand action. cancelMode is the shared edit
 * state. The header's right action toggles it, pushes it to the favourites fragment and updates
 * the header through updateActionState. selectTab reapplies it whenever page 1 is shown again. The
 * delete and select-all layouts act only on the favourites fragment.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment2.FavoriteFragment;
import com.zendanix.fingame_android.fragment2.ListCourseFragment;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 我买了列表
 */
public class CRFABuyCollectActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private LinearLayout tabLayout;
    private LinearLayout deleteLayout;
    private LinearLayout selectAllLayout;

    /**
     * tabTitles and tabIndicators are parallel lists filled in the same order, so index i in both
     * belongs to pager page i.
     */
    private ArrayList<TextView> tabTitles = new ArrayList<>();
    private ArrayList<View> tabIndicators = new ArrayList<>();
    /**
     * The casts in selectTab and onClick depend on this order: index 0 must be the
     * ListCourseFragment and index 1 the FavoriteFragment.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private MyViewPager viewPager;
    private FragmentAdapter pagerAdapter;
    /**
     * True while the favourites list is in edit mode; it is kept when leaving page 1 so it can be
     * restored on return.
     */
    private boolean cancelMode = false;

    /**
     * This ViewHolder drives the header: the title, the back layout and the right-hand icon or
     * text action.
     */
    private ViewHolder loadingDialog;

    /**
     * Example: position 1 colours the second title orange and shows its indicator, greys the first
     * title and hides its indicator, then refreshes the favourites and restores their edit state.
     * onPageSelected also calls this method, so any page change reported by the pager takes this
     * path.
     */
    final void selectTab(int position) {
        viewPager.setCurrentItem(position);
        for (int i = 0; i < tabTitles.size(); i++) {
            if (position == i) {
                tabTitles.get(i).setTextColor(getResources().getColor(R.color.crfa_orange));
                tabIndicators.get(i).setVisibility(View.VISIBLE);

                if(position == 0){
                    // The right-hand action belongs to the favourites page, so it is hidden on
                    // page 0.
                    loadingDialog.hideRightLayout();
                    ListCourseFragment fragment = (ListCourseFragment) fragments.get(0);
                    fragment.refreshData();
                }else if(position == 1){
                    loadingDialog.showRightIconImage(R.drawable.edit);
                    //恢复状态
                    FavoriteFragment fragment = (FavoriteFragment) fragments.get(1);
                    fragment.refreshData();
                    // Reapplying the saved cancelMode after the refresh keeps fragment and header
                    // in step; for example, returning to page 1 with edit mode on shows "取消"
                    // again.
                    fragment.switchEditMode(cancelMode);
                    // updateActionState sets the header for the current cancelMode.
                    updateActionState();
                }

            } else {
                tabTitles.get(i).setTextColor(getResources().getColor(R.color.gray_3f));
                tabIndicators.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews(){
        loadingDialog = new ViewHolder(this,this);
        loadingDialog.setTitle(getResources().getString(R.string.crfa_collect_list_title));
        tabLayout = (LinearLayout) findViewById(R.id.crfa_tab_layout);
        deleteLayout = (LinearLayout) findViewById(R.id.delete_operation_layout);
        selectAllLayout = (LinearLayout) findViewById(R.id.select_all_operation_layout);


        TextView tv1 = (TextView) findViewById(R.id.txt_tab_one);
        TextView tv2 = (TextView) findViewById(R.id.txt_tab_two);
        tabTitles.add(tv1);
        tabTitles.add(tv2);
        View indicatorOne = findViewById(R.id.tab_indicator_one);
        View indicatorTwo = findViewById(R.id.tab_indicator_two);
        tabIndicators.add(indicatorOne);
        tabIndicators.add(indicatorTwo);

        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        viewPager.setNoScroll(true);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each title gets a listener built with its own index, so title i is tied to page i.
            tabTitles.get(i).setOnClickListener(new IndexClickListener(this, i));
        }
        ListCourseFragment fragment_1 = new ListCourseFragment();
        FavoriteFragment fragment_2 = new FavoriteFragment();
        fragments.add(fragment_1);
        fragments.add(fragment_2);
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // Registering the activity here is what routes page changes to selectTab through
        // onPageSelected.
        viewPager.setOnPageChangeListener(this);

        // Both operation layouts report to this activity's onClick, which forwards them to the
        // favourites fragment.
        deleteLayout.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);



    }

    /**
     * Follows cancelMode. Outside edit mode it shows the edit icon and hides the text. In edit
     * mode it shows "取消", hides the icon and makes the delete layout clickable.
     */
    private void updateActionState(){
        if(!cancelMode){
            loadingDialog.showRightIcon();
            loadingDialog.hideCountText();
        }else{
            loadingDialog.setCountText("取消");
            loadingDialog.hideRightIcon();
            deleteLayout.setClickable(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        selectTab(arg0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                finish();
                break;
            //编辑
            case R.id.mqz_item_right_layout:
                // Toggles the favourites fragment's edit mode and the header together, using
                // whatever page index 1 holds, regardless of which page is showing.
                cancelMode = !cancelMode;
                FavoriteFragment fragment = (FavoriteFragment) fragments.get(1);
                fragment.switchEditMode(cancelMode);

                this.updateActionState();

                break;
            case R.id.delete_operation_layout:
                FavoriteFragment fragment2 = (FavoriteFragment) fragments.get(1);
                // Deletion is left to the fragment; this activity keeps no record of which items
                // are selected.
                fragment2.deleteSelected();

                break;
            case R.id.select_all_operation_layout:

                FavoriteFragment fragment3 = (FavoriteFragment) fragments.get(1);
                // The select-all layout calls clearAll on the favourites fragment.
                fragment3.clearAll();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, since every findViewById there reads this
        // layout.
        setContentView(R.layout.activity_crfa_buy_collect);
        this.initViews();
    }
}

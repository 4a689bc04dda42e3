/*
 * Hosts four quiz pages in a MyViewPager, with four tab titles and indicator views kept in step
 * with the selected page by selectTab. initViews fills three lists in the same order, so index i
 * names the same tab title, indicator and fragment. Title clicks go to a QuizMyAddClickListener
 * carrying that index, and page changes come back through onPageSelected. onClick serves the scan
 * button, back button, share menu and popup buttons, closing popups through cleanUp. onCreate
 * registers for EventBus after the views exist, and an AuthorInfoB reply either opens
 * ScanCodeActivity or shows UserInfoPopup.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.user.UserInfoActivity;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.AuthorInfoB;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment.quiz.MyQuizFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizTypeAllFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizTypeTwoFragment;
import com.zendanix.fingame_android.fragment.quiz.SharedQuizFragment;
import com.zendanix.fingame_android.model.user.AuthorInfoModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.UserInfoPopup;
import com.zendanix.fingame_android.widget.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class QuizMyAddActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    private MyViewPager viewPager;
    private ImageView scanImage;
    /**
     * Tab titles by index; must keep the same size and order as tabIndicators and pageFragments,
     * since selectTab and the pager use one position for all three.
     */
    private ArrayList<TextView> tabTitles = new ArrayList<TextView>();
    private ArrayList<View> tabIndicators = new ArrayList<View>();
    private ArrayList<BaseFragment> pageFragments = new ArrayList<BaseFragment>();
    private FragmentAdapter pagerAdapter;
    private UserInfoModel userInfo;
    private String shareUrl;
    private ViewHolder loadingDialog;

    /* 点击tab */
    final void selectTab(int position) {
        // Moves the pager, then restyles every tab. For example, position 2 gives tab 2
        // text_normal with a visible indicator, and tabs 0, 1 and 3 text_gray with invisible
        // indicators. The loop is bounded by tabTitles but also indexes tabIndicators, so both
        // lists need equal length.
        viewPager.setCurrentItem(position);

        for (int i = 0; i < tabTitles.size(); i++) {
            if (position == i) {
                tabTitles.get(i).setTextColor(
                        getResources().getColor(R.color.text_normal));
                tabIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                tabTitles.get(i).setTextColor(
                        getResources().getColor(R.color.text_gray));
                tabIndicators.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews() {
        loadingDialog = new ViewHolder(this, this);
        loadingDialog.setTitle(getResources().getString((R.string.loading)));

        // 主题
        TextView myQuizTab = (TextView) findViewById(R.id.quiz_my_add_tab_my_quiz);
        TextView sharedQuizTab = (TextView) findViewById(R.id.quiz_my_add_tab_shared_quiz);
        TextView quizTypeTwoTab = (TextView) findViewById(R.id.quiz_my_add_tab_quiz_type_two);
        TextView quizTypeAllTab = (TextView) findViewById(R.id.quiz_my_add_tab_quiz_type_all);
        tabTitles.add(myQuizTab);
        tabTitles.add(sharedQuizTab);
        tabTitles.add(quizTypeTwoTab);
        tabTitles.add(quizTypeAllTab);

        // 主题下标
        View myQuizInd = (View) findViewById(R.id.quiz_my_add_tab_my_quiz_ind);
        View sharedQuizInd = (View) findViewById(R.id.quiz_my_add_tab_shared_quiz_ind);
        View quizTypeTwoInd = (View) findViewById(R.id.quiz_my_add_tab_quiz_type_two_ind);
        View quizTypeAllInd = (View) findViewById(R.id.quiz_my_add_tab_quiz_type_all_ind);
        tabIndicators.add(myQuizInd);
        tabIndicators.add(sharedQuizInd);
        tabIndicators.add(quizTypeTwoInd);
        tabIndicators.add(quizTypeAllInd);

        scanImage = (ImageView) findViewById(R.id.quiz_scan_iv);

        viewPager = (MyViewPager) findViewById(R.id.quiz_my_add_view_pager);
        viewPager.setNoScroll(true);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());

        // 扫码按钮
        scanImage.setOnClickListener(this);

        // Each listener gets its tab index i, matching the order the titles were added above.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabTitles.get(i).setOnClickListener(
                    new QuizMyAddClickListener(this, i));
        }

        // 默认选择第一个tab
        selectTab(0);

        MyQuizFragment myQuizFragment = new MyQuizFragment();
        SharedQuizFragment sharedQuizFragment = new SharedQuizFragment();
        QuizTypeTwoFragment quizTypeTwoFragment = new QuizTypeTwoFragment();
        QuizTypeAllFragment quizTypeAllFragment = new QuizTypeAllFragment();
        // Added in the same order as tabTitles, so page i holds the content for tab i.
        pageFragments.add(myQuizFragment);
        pageFragments.add(sharedQuizFragment);
        pageFragments.add(quizTypeTwoFragment);
        pageFragments.add(quizTypeAllFragment);

        pagerAdapter.setFragments(pageFragments);
        viewPager.setAdapter(pagerAdapter);
        // Page changes then reach onPageSelected, which keeps the tab styling in step.
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Closes both popups this screen can open; called after acting on a popup choice and when
     * leaving.
     */
    private void cleanUp() {
        UserInfoPopup.dismiss();
        MenuWithoutTopPopup.dismiss();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Re-enters selectTab, which calls setCurrentItem with the page already selected and then
        // restyles the tabs.
        selectTab(position);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.first_button_text:
                // When UserInfoPopup.soundMuted is set, setAuthorPersonality(1) is sent first. In
                // both popup button cases the popup is dismissed after the new activity starts.
                if (UserInfoPopup.soundMuted) {
                    UserApi.getInstance().setAuthorPersonality(1);
                }
                intent.setClass(QuizMyAddActivity.this, UserInfoActivity.class);
                startActivity(intent);
                UserInfoPopup.dismiss();
                break;

            case R.id.second_button_text:
                if (UserInfoPopup.soundMuted) {
                    UserApi.getInstance().setAuthorPersonality(1);
                }
                intent.setClass(QuizMyAddActivity.this, ScanCodeActivity.class);
                startActivity(intent);
                UserInfoPopup.dismiss();
                break;

            // 返回按钮
            case R.id.mqz_item_left_layout:
                // finish only schedules destruction, so cleanUp still runs and closes any popup
                // left open on this screen.
                finish();
                cleanUp();
                break;

            case R.id.quiz_my_add_menu_pop_friends:
                // Uses userInfo loaded in onCreate: its nickName prefixes the share title and its
                // headImg is the share image.
                ShareUtil.share(
                        QuizMyAddActivity.this,
                        userInfo.nickName + "创作的案例游戏，邀您来挑战！敢不敢？",
                        userInfo.headImg, shareUrl);

                cleanUp();
                break;

            case R.id.quiz_my_add_menu_pop_wechat:
                // Same as the friends share, but with an extra line of text after the title.
                ShareUtil.share(
                        QuizMyAddActivity.this,
                        userInfo.nickName + "创作的案例游戏，邀您来挑战！敢不敢？",
                        "游戏胜利会有丰富奖学金！", userInfo.headImg, shareUrl);

                cleanUp();
                break;

            // 关闭popwindow
            case R.id.quiz_my_add_menu_pop_close:
                cleanUp();
                break;

            // 扫码按钮
            case R.id.quiz_scan_iv:
                // Asks for camera access through BaseActivity; what follows is up to
                // CameraPermissionCallback.
                requestPermissions(
                        new String[] { Manifest.permission.CAMERA },
                        new CameraPermissionCallback(QuizMyAddActivity.this));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_my_add);

        // Loaded before initViews and kept for the share actions in onClick.
        userInfo = UserApi.getUserInfo();

        initViews();

        // Registered only after initViews, because the event handler anchors UserInfoPopup on
        // viewPager.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this method on the main thread. The event is ignored unless code is 0
     * and authorInfo is set.
     */
    public void onEventMainThread(AuthorInfoB event) {
        if (event.code == 0) {
            AuthorInfoModel model = event.authorInfo;
            if (model != null) {
                // An authorShowFlg of 1 opens the scanner directly. Any other value shows the
                // author's name and title in UserInfoPopup, anchored on viewPager.
                if (model.authorShowFlg == 1) {
                    Intent intent = new Intent();
                    intent.setClass(QuizMyAddActivity.this,
                            ScanCodeActivity.class);
                    startActivity(intent);
                } else {
                    UserInfoPopup.show(viewPager, this, this,
                            model.author.authorName, model.author.authorTitle,
                            1);
                }
            }
        }
    }
}

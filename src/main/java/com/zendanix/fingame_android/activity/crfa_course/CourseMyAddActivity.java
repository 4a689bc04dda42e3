/*
 * Hosts four course lists as tabs in a pager and keeps the tab headers, the title bar's right-side
 * control and the edit state of the third and fourth lists in step. Tab changes from the pager and
 * from onStart both go through selectTab, which refreshes the chosen fragment's data each time.
 * Tab header clicks are wired to CourseMyAddItemClickListener along with their index. tabTitles,
 * tabIndicators and tabFragments are filled in the same order, so one index addresses a header,
 * its underline view and its fragment. Tapping the close icon sends an author-info request, and
 * its EventBus reply decides between opening CourseRecordWayChoiceActivity and showing a user-info
 * popup.
 */
package com.zendanix.fingame_android.activity.crfa_course;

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
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.user.AuthorInfoA;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment2.AddedCourseFragment;
import com.zendanix.fingame_android.fragment2.CollectCourseFragment;
import com.zendanix.fingame_android.fragment2.FavoriteCourseFragment;
import com.zendanix.fingame_android.fragment2.PurchasedCourseFragment;
import com.zendanix.fingame_android.model.user.AuthorInfoModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.zendanix.fingame_android.util.popup.UserInfoPopup;
import com.zendanix.fingame_android.widget.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CourseMyAddActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private MyViewPager viewPager;
    private FragmentAdapter pagerAdapter;
    /**
     * Used here as the title bar, which carries the title, the right icon and the right-side text
     * that the edit toggles switch between.
     */
    private ViewHolder loadingDialog;
    /**
     * These three lists are filled in initViews in tab order 0 to 3. Elsewhere, indexes 2 and 3 of
     * tabFragments are cast to CollectCourseFragment and PurchasedCourseFragment, so reordering
     * the adds breaks those casts.
     */
    private ArrayList<TextView> tabTitles = new ArrayList();
    private ArrayList<View> tabIndicators = new ArrayList();
    private ArrayList<BaseFragment> tabFragments = new ArrayList();
    /**
     * Holds the index last passed to selectTab. onStart selects it again, so returning to the
     * screen keeps the tab unless CourseApi's check status forces tab 0.
     */
    private int currentTab;
    private String shareLink;
    private UserInfoModel userInfo;
    private ImageView closeButton;

    /**
     * Refreshes the fragment before recording the index and moving the pager. The loop then
     * colours the chosen header light blue with a visible underline and greys the rest; for
     * example, i = 1 makes header 1 blue and headers 0, 2 and 3 grey.
     */
    final void selectTab(int i) {
        this.tabFragments.get(i).refreshData();
        this.currentTab = i;
        this.viewPager.setCurrentItem(i);
        int j;

        for (j = 0; j < this.tabTitles.size(); j++) {
            if (i == j) {
                this.tabTitles.get(j).setTextColor(this.getResources().getColor(R.color.light_blue));
                this.tabIndicators.get(j).setVisibility(View.VISIBLE);
            } else {
                this.tabTitles.get(j).setTextColor(this.getResources().getColor(R.color.dark_gray4));
                this.tabIndicators.get(j).setVisibility(View.INVISIBLE);
            }
        }

        // Only the third and fourth tabs offer the edit toggle in the title bar
        if (i == 2 || i == 3) {
            this.toggleCancelMode();
        } else {
            // Tabs 0 and 1 only hide the right icon. The count text is left as it was.
            this.loadingDialog.hideRightIcon();
        }
    }

    private void initViews() {
        this.loadingDialog = new ViewHolder(this, this);
        this.loadingDialog.setTitle(this.getResources().getString(R.string.ui454));
        TextView textView1 = (TextView) this.findViewById(R.id.tv_tab1);
        TextView textView2 = (TextView) this.findViewById(R.id.tv_tab2);
        TextView textView3 = (TextView) this.findViewById(R.id.tv_tab3);
        TextView textView4 = (TextView) this.findViewById(R.id.tv_tab4);
        this.tabTitles.add(textView1);
        this.tabTitles.add(textView2);
        this.tabTitles.add(textView3);
        this.tabTitles.add(textView4);
        View view1 = this.findViewById(R.id.indicator_1);
        View view2 = this.findViewById(R.id.indicator_2);
        View view3 = this.findViewById(R.id.indicator_3);
        View view4 = this.findViewById(R.id.indicator_4);
        this.tabIndicators.add(view1);
        this.tabIndicators.add(view2);
        this.tabIndicators.add(view3);
        this.tabIndicators.add(view4);
        this.closeButton = (ImageView) this.findViewById(R.id.iv_menu_close);
        this.viewPager = (MyViewPager) this.findViewById(R.id.sv_course_my);
        this.viewPager.setNoScroll(true);
        this.pagerAdapter = new FragmentAdapter(this.getSupportFragmentManager());
        this.closeButton.setOnClickListener(this);

        // Each header listener captures its own index, so header order must match the order of
        // tabFragments.
        for (int i = 0; i < this.tabTitles.size(); i++) {
            this.tabTitles.get(i).setOnClickListener(new CourseMyAddItemClickListener(this, i));
        }

        AddedCourseFragment fragment1 = new AddedCourseFragment();
        FavoriteCourseFragment fragment2 = new FavoriteCourseFragment();
        CollectCourseFragment fragment3 = new CollectCourseFragment();
        PurchasedCourseFragment fragment4 = new PurchasedCourseFragment();
        this.tabFragments.add(fragment1);
        this.tabFragments.add(fragment2);
        this.tabFragments.add(fragment3);
        this.tabFragments.add(fragment4);
        this.pagerAdapter.setFragments(this.tabFragments);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // On first launch tab 0 is refreshed here and again in onStart, which selects currentTab,
        // still 0, right after onCreate.
        this.selectTab(0);
    }

    /**
     * Runs when the right title-bar control is tapped. Both lists follow the collect fragment's
     * isListVisible result and switch together. When it is true, the done icon replaces the cancel
     * text and both selection mode and bottom bars are turned off; otherwise the cancel text shows
     * and both lists enter selection mode.
     */
    private void toggleEditMode() {
        CollectCourseFragment collectFragment = (CollectCourseFragment) this.tabFragments.get(2);
        PurchasedCourseFragment purchasedFragment = (PurchasedCourseFragment) this.tabFragments.get(3);

        if (collectFragment != null) {
            if (collectFragment.isListVisible()) {
                this.loadingDialog.showRightIconImage(R.drawable.ic_done_white_24dp);
                this.loadingDialog.hideCountText();
                collectFragment.setBottomBarVisible(false);
                purchasedFragment.setBottomBarVisible(false);
                collectFragment.setSelectMode(false);
                purchasedFragment.setSelectMode(false);
            } else {
                this.loadingDialog.setCountText("取消");
                this.loadingDialog.hideRightIcon();
                collectFragment.setBottomBarVisible(true);
                purchasedFragment.setBottomBarVisible(true);
                collectFragment.setSelectMode(true);
                purchasedFragment.setSelectMode(true);
            }
        }
    }

    /**
     * Mirrors toggleEditMode with the branches swapped: a true isListVisible turns selection on
     * and shows the cancel text, while false turns it off and shows the done icon. selectTab calls
     * this whenever tab 2 or 3 is shown.
     */
    private void toggleCancelMode() {
        CollectCourseFragment collectFragment = (CollectCourseFragment) this.tabFragments.get(2);
        PurchasedCourseFragment purchasedFragment = (PurchasedCourseFragment) this.tabFragments.get(3);

        if (collectFragment != null) {
            if (collectFragment.isListVisible()) {
                this.loadingDialog.setCountText("取消");
                this.loadingDialog.hideRightIcon();
                collectFragment.setBottomBarVisible(true);
                purchasedFragment.setBottomBarVisible(true);
                collectFragment.setSelectMode(true);
                purchasedFragment.setSelectMode(true);
            } else {
                this.loadingDialog.showRightIconImage(R.drawable.ic_done_white_24dp);
                this.loadingDialog.hideCountText();
                collectFragment.setBottomBarVisible(false);
                purchasedFragment.setBottomBarVisible(false);
                collectFragment.setSelectMode(false);
                purchasedFragment.setSelectMode(false);
            }
        }
    }

    /**
     * Dismisses both static popups before leaving the screen and after each share or quit menu
     * action.
     */
    private void clearState() {
        UserInfoPopup.dismiss();
        MenuWithoutTopPopup.dismiss();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        this.selectTab(i);
    }

    @Override
    public void finishWithCleanup() {
        // Exit takes two steps while MessagePopup is showing. The first call only hides that
        // popup, and a second call dismisses the other popups and finishes.
        if (MessagePopup.popupWindow != null && MessagePopup.isShowing()) {
            MessagePopup.hide();
        } else {
            this.clearState();
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.mqz_item_left_layout:
                this.finishWithCleanup();
                break;
            case R.id.tv_menu_quit:
                this.clearState();
                break;
            case R.id.tv_menu_share_with_prizes:
                // Both share entries use the nickname and head image cached in onCreate. The prize
                // variant also passes a second caption line.
                ShareUtil.share(this, this.userInfo.nickName +
                                "创作的案例游戏，邀您来挑战！敢不敢？", "游戏胜利会有丰富奖学金！",
                        this.userInfo.headImg, this.shareLink);
                this.clearState();
                break;
            case R.id.tv_menu_share_bind_child:
                ShareUtil.share(this, this.userInfo.nickName +
                        "创作的案例游戏，邀您来挑战！敢不敢？", this.userInfo.headImg, this.shareLink);
                this.clearState();
                break;
            // Only sends the request. What happens next is decided in
            // onEventMainThread(AuthorInfoA) when the reply arrives.
            case R.id.iv_menu_close:
                UserApi.getInstance().getAuthorInfo(1);
                break;
            case R.id.first_button_text:
                // When UserInfoPopup.soundMuted is set, setPersonality(1, 1) is sent before
                // leaving. The second button does the same but dismisses the popup before starting
                // its activity.
                if (UserInfoPopup.soundMuted) {
                    UserApi.getInstance().setPersonality(1, 1);
                }

                intent = new Intent();
                intent.setClass(this, UserInfoActivity.class);
                this.startActivity(intent);
                UserInfoPopup.dismiss();
                break;
            case R.id.second_button_text:
                if (UserInfoPopup.soundMuted) {
                    UserApi.getInstance().setPersonality(1, 1);
                }

                UserInfoPopup.dismiss();
                intent = new Intent();
                intent.setClass(this, CourseRecordWayChoiceActivity.class);
                this.startActivity(intent);
                break;
            case R.id.mqz_item_right_layout:
                // Falls through into the empty default, so nothing else runs.
                this.toggleEditMode();
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_course_my_add);
        // Cached once. The share actions in onClick read the nickname and head image from it.
        this.userInfo = UserApi.getUserInfo();
        this.initViews();
        // Registering after the views exist means an AuthorInfoA reply, which anchors a popup on
        // viewPager, always finds the pager built. The activity is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(AuthorInfoA authorInfoEvent) {
        // A reply with a non-zero code or a null authorInfo is dropped without any message. An
        // authorShowFlg of 1 goes straight to CourseRecordWayChoiceActivity. Any other value shows
        // UserInfoPopup anchored on the pager with the author's name and title, passing this
        // activity as the listener.
        if (authorInfoEvent.code == 0) {
            AuthorInfoModel authorInfo = authorInfoEvent.authorInfo;
            if (authorInfo != null) {
                if (authorInfo.authorShowFlg == 1) {
                    Intent intent = new Intent();
                    intent.setClass(this, CourseRecordWayChoiceActivity.class);
                    this.startActivity(intent);
                } else {
                    UserInfoPopup.show(this.viewPager, this, this, authorInfo.author.authorName, authorInfo.author.authorTitle, 2);
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check-status flag is one-shot. When it is set, the screen returns to tab 0 and the
        // flag is cleared, so later starts keep the tab the user left on.
        if (CourseApi.getInstance().isCheckStatus()) {
            this.currentTab = 0;
            this.selectTab(this.currentTab);
            CourseApi.getInstance().setCheckStatus(false);
        } else {
            this.selectTab(this.currentTab);
        }

    }
}

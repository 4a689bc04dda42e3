/*
 * Hosts a three-tab quiz screen: a MyViewPager holding a QuizListFragment, a QuizFragment and a
 * TabPagerFragment, switched by a custom bottom bar, with a live-stream card above it. onCreate
 * reads the starting tab, category id and quiz from the Intent, builds views and fragments in
 * initViews, registers with EventBus and asks LiveApi for one live, whose LiveInfoResponse handler
 * then shows or hides the card. onStart calls selectTab with currentTab each time the activity
 * becomes visible, so the shown fragment reloads. finishWithCleanup closes the popup open for the
 * current tab, if any, before it lets the activity finish with result 1.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.adapter.FragmentAdapter;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.event.live.LiveInfoResponse;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizFragment;
import com.zendanix.fingame_android.fragment.quiz.QuizListFragment;
import com.zendanix.fingame_android.fragment.quiz.TabPagerFragment;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.ConfirmPopup;
import com.zendanix.fingame_android.util.popup.CouponDiscountPopup;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.LevelSelectPopup;
import com.zendanix.fingame_android.util.popup.MenuPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;
import com.zendanix.fingame_android.util.popup.QuizPopup2;
import com.zendanix.fingame_android.util.popup.QuizStatsPopup;
import com.zendanix.fingame_android.util.popup.UserInfoPopup;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.zendanix.fingame_android.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class LeadQuizActivity extends BaseActivity {


    //Tab 文字
    private List<TextView> textList = new ArrayList<>();
    //Tab 总布局
    private List<LinearLayout> llList = new ArrayList<>();
    //Tab 图标
    private List<ImageView> imageList = new ArrayList<>();
    //Tab 选中时显示的 图标
    private List<Drawable> selectDrawables = new ArrayList<>();
    //Tab 未选中时显示的 图标
    private List<Drawable> normalDrawables = new ArrayList<>();

    //显示fragment的容器
    private MyViewPager viewPager;
    /**
     * Created in initViews over the support fragment manager and given the fragments list.
     */
    private FragmentAdapter adapter;
    /**
     * Page order is fixed in initViews as 0 list, 1 quiz, 2 tab pager; finishWithCleanup and
     * onActivityResult cast by these indices, so reordering breaks those casts.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();



    //当前TAB页下标，用于获取选中Tab对应的文字等
    int currentTab = 0;


    //底部导航栏
    private LinearLayout bottomBar;
    /**
     * Set to true when a child activity returns result 1.
     */
    private boolean needRefresh=false;


    private TextView anchorNameText; //主播名称
    private CircleImageNoBorderView anchorAvatar; ///主播头像
    private ImageView closeButton; //关闭
    private ImageView liveIcon;
    private LinearLayout liveEnterLayout;

    private View liveCardView;

    /**
     * Read from the "quiz" extra and passed on to QuizFragment; null when the extra is absent.
     */
    private QuizModel quiz;

    /**
     * Read from the "catId" extra, 0 when absent, and passed on to QuizFragment.
     */
    private int catId;

    /**
     * Moves the pager, asks the target fragment to reload, then repaints the bar; refreshData runs
     * on every call, even when i is already the current page.
     */
    void selectTab(int i) {

        viewPager.setCurrentItem(i);
        fragments.get(i).refreshData();
        updateTabs(i);
    }

    //设置tab栏显示状态，显示选中的Fragment对应的标题颜色，图标
    private void updateTabs(int i) {
        // Walks every tab by the shared index into textList, imageList, selectDrawables and
        // normalDrawables, so these lists must stay the same length and order; for i = 1, index 1
        // gets the selected icon and blue text while indices 0 and 2 get normal ones.
        for (int c = 0; c < textList.size(); c++) {
            if (c == i) {

                imageList.get(c).setImageDrawable(selectDrawables.get(c));
                textList.get(c).setTextColor(getResources().getColor(R.color.textBlue));

            } else {
                textList.get(c).setTextColor(getResources().getColor(R.color.normalText));
                imageList.get(c).setImageDrawable(normalDrawables.get(c));
            }
        }
        // Any MessageDialog still showing is closed on each tab repaint.
        MessageDialog.dismiss();
    }

    private void initViews() {

        // Kept as the anchor view for the help ConfirmPopup in onClick.
        bottomBar = (LinearLayout) findViewById(R.id.fourStateLayout);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        viewPager.setNoScroll(true);
        adapter = new FragmentAdapter(getSupportFragmentManager());

        TextView courseText = (TextView) findViewById(R.id.course1ImageText);
        TextView findText = (TextView) findViewById(R.id.find2ImageText);
        TextView rewardText = (TextView) findViewById(R.id.find3ImageText);
        TextView free = (TextView) (findViewById(R.id.find4ImageText));
        LinearLayout courseLayout = (LinearLayout) findViewById(R.id.course1ImageLayout);
        LinearLayout findLayout = (LinearLayout) findViewById(R.id.find2ImageLayout);
        LinearLayout rewardLayout = (LinearLayout) findViewById(R.id.find3ImageLayout);
        LinearLayout helpLayout = (LinearLayout) findViewById(R.id.helpImageLayout);
        ImageView courseImage = (ImageView) findViewById(R.id.course1ImageView);
        ImageView findImage = (ImageView) findViewById(R.id.find2ImageView);
        ImageView rewardImage = (ImageView) findViewById(R.id.course3ImageView);

        // The add order here defines each tab's index, matching the page order of fragments below;
        // helpLayout is not added, so it is a button rather than a tab.
        imageList.add(courseImage);
        imageList.add(findImage);
        imageList.add(rewardImage);
        llList.add(courseLayout);
        llList.add(findLayout);
        llList.add(rewardLayout);
        textList.add(findText);
        textList.add(courseText);
        textList.add(rewardText);
        selectDrawables.add(getResources().getDrawable(R.mipmap.course_select));
        selectDrawables.add(getResources().getDrawable(R.mipmap.me_select));
        selectDrawables.add(getResources().getDrawable(R.mipmap.live_select));
        normalDrawables.add(getResources().getDrawable(R.mipmap.course));
        normalDrawables.add(getResources().getDrawable(R.mipmap.me));
        normalDrawables.add(getResources().getDrawable(R.mipmap.live));


        QuizListFragment quizListFragment = new QuizListFragment();
        QuizFragment quizFragment = new QuizFragment();
        TabPagerFragment tabPagerFragment = new TabPagerFragment();
        // currentTab already holds the "position" extra because onCreate reads it before calling
        // initViews.
        Bundle bundle = new Bundle();
        bundle.putInt("position", currentTab);
        quizListFragment.setArguments(bundle);

        // catId and quiz are filled in onCreate before this runs, so QuizFragment receives the
        // Intent's values.
        Bundle bundle2 = new Bundle();
        bundle2.putInt("catId",catId);
        bundle2.putSerializable("quiz",quiz);
        quizFragment.setArguments(bundle2);

        // Index 0, 1 and 2 here must match the tab index of llList, since both are addressed by
        // the same number in selectTab.
        fragments.add(quizListFragment);
        fragments.add(quizFragment);
        fragments.add(tabPagerFragment);

        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);

        // Initial highlight only; onStart then calls selectTab(currentTab), which repaints the bar
        // for the requested tab.
        updateTabs(0);


        //每个按钮绑定监听
        helpLayout.setOnClickListener(this);

        for (int i = 0; i < textList.size(); i++) {
            // Each tab layout gets its own listener carrying its index, so a click knows which
            // page it stands for.
            llList.get(i).setOnClickListener(new LeadQuizTabClickListener(this, i));
        }


        //直播
        closeButton = (ImageView) findViewById(R.id.closeButton);
        liveIcon = (ImageView)findViewById(R.id.liveIcon);
        anchorAvatar = (CircleImageNoBorderView)findViewById(R.id.anchorAvatar);
        anchorNameText = (TextView)findViewById(R.id.anchorName);
        liveEnterLayout = (LinearLayout)findViewById(R.id.livingLayout);

        liveCardView = findViewById(R.id.livingCardView);


        // Both the live card and its close button route to onClick below.
        liveEnterLayout.setOnClickListener(this);

        closeButton.setOnClickListener(this);

    }




    /**
     * The popups are held in static fields, so they are closed here to keep them from staying up
     * after this activity is gone.
     */
    @Override
    public void finish() {
        super.finish();
        MessageDialog.dismiss();

        //在activity销毁的时候关闭popup
        LevelSelectPopup.hide();

    }




    /**
     * Cancels pending message 1 on the list fragment's delayHandler, then checks popups in order;
     * the first one that is showing for currentTab is closed and the activity stays open, and only
     * when none matches does it set result 1 and finish. For example, on tab 0 with
     * CouponQuizPopup showing, one call closes just that popup and a second call finishes.
     */
    @Override
    public void finishWithCleanup() {

        QuizListFragment fragment = (QuizListFragment) fragments.get(0);
        fragment.delayHandler.removeMessages(1);
        if (currentTab == 0 && CouponQuizPopup.popupWindow != null && CouponQuizPopup.isShowing()) {
            CouponQuizPopup.dismiss();
        } else if (currentTab == 0 && CouponDiscountPopup.popupWindow != null && CouponDiscountPopup.isShowing()) {
            CouponDiscountPopup.dismiss();
        } else if (currentTab == 0 && PayConfirmPopup.popupWindow != null && PayConfirmPopup.isShowing()) {
            PayConfirmPopup.dismiss();
        } else if (currentTab == 2 && UserInfoPopup.popupWindow != null && UserInfoPopup.isShowing() ||

                currentTab == 2 && MenuWithoutTopPopup.popupWindow != null && MenuWithoutTopPopup.isShowing()
                ) {
            // Either popup matching is enough to enter this branch, and both dismiss calls run.
            UserInfoPopup.dismiss();
            MenuWithoutTopPopup.dismiss();
        } else if (currentTab == 3 && MenuPopup.popupWindow != null && MenuPopup.isShowing()) {
            MenuPopup.dismiss();
        } else if (currentTab == 3 && LevelSelectPopup.popup != null && LevelSelectPopup.isShowing()) {
            LevelSelectPopup.hide();
        }
        else if (currentTab == 1 && QuizStatsPopup.popupWindow != null && QuizStatsPopup.isShowing()) {
            QuizStatsPopup.dismiss();
        }
        else if (currentTab == 1 && PayConfirmPopup.popupWindow != null && PayConfirmPopup.isShowing()) {
            PayConfirmPopup.dismiss();
        }
        else if (currentTab == 1 && QuizPopup2.popupWindow != null && QuizPopup2.isShowing()) {
            // QuizPopup2 显示时不关闭页面
        }
        else {
            // Result 1 tells the caller this screen closed through the normal path.
            setResult(1);
            finish();
            MessageDialog.dismiss();
        }
    }

    /**
     * Result 1 from a child activity reloads the TabPagerFragment at page 2, whatever tab is
     * selected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(resultCode == 1){
            needRefresh =true;
            TabPagerFragment fragment = (TabPagerFragment)fragments.get(2);
            fragment.refreshData();
        }
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Shows the help popup anchored to the bottom bar.
            case R.id.helpImageLayout:
                // The help popup passes this activity as its listener, so its first and second row
                // clicks come back to the cases below, which then close it.
                ConfirmPopup.show(bottomBar, this, this, getResources().getString(R.string.helper_quiz_top),
                        getResources().getString(R.string.helper_quiz_bottom), null);
                break;
            // Opens QuizMyAddActivity and closes the help popup after starting it.
            case R.id.exit_confirm:
                Intent intent = new Intent();
                intent.setClass(this, QuizMyAddActivity.class);
                startActivity(intent);
                ConfirmPopup.dismiss();
                break;
            // Opens QuizStaticsActivity and closes the help popup the same way.
            case R.id.exit_final:
                Intent userActivity = new Intent();
                userActivity.setClass(this, QuizStaticsActivity.class);
                startActivity(userActivity);
                ConfirmPopup.dismiss();
                break;

            case R.id.closeButton:
                // Hides the live card; a later LiveInfoResponse carrying a live shows it again.
                liveCardView.setVisibility(View.GONE);
                break;
            case R.id.livingLayout:

                Intent living = new Intent();
                living.setClass(this, LeadCRFAActivity.class);
                // LeadCRFAActivity is opened with "position" 2.
                living.putExtra("position", 2);
                startActivity(living);
                break;


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before initViews, which copies currentTab, catId and quiz into
        // the fragments' arguments.
        currentTab = getIntent().getIntExtra("position", 0);
        catId = getIntent().getIntExtra("catId",0);
        quiz = (QuizModel)getIntent().getSerializableExtra("quiz");

        setContentView(R.layout.activity_lead2);
        initViews();

        // Registration comes before the getOneLive request so its LiveInfoResponse has a
        // subscriber, and after initViews so the handler finds liveCardView set.
        EventBus.getDefault().register(this);

        LiveApi.getInstance().getOneLive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that onCreate registered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies currentTab each time the activity becomes visible, which also refreshes that
        // fragment's data.
        selectTab(currentTab);
    }

    /**
     * Only code 0 is acted on; other codes leave the card as it was. A null liveInfo hides the
     * card, otherwise it shows the anchor avatar, using place_area as the placeholder, the anchor
     * name and a running icon animation.
     */
    public void onEventMainThread(LiveInfoResponse response){
        if(response.code==0){
            LiveModel liveModel = response.liveInfo;
            if(liveModel!=null) {
                liveCardView.setVisibility(View.VISIBLE);
                //主播名称/头像
                ImageLoader.loadImage(this, liveModel.anchor.anchorImg,R.drawable.place_area,anchorAvatar);
                anchorNameText.setText(liveModel.anchor.anchorName);
                //播放动画
                liveIcon.setImageResource(R.drawable.voice_icon_anim);
                // The cast needs voice_icon_anim to be an animation-list drawable; any other
                // resource type throws here.
                AnimationDrawable anim = (AnimationDrawable) liveIcon.getDrawable();
                anim.start();

            }
            else {
                liveCardView.setVisibility(View.GONE);
            }

        }
    }

}

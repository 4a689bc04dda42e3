/*
 * Home screen: it builds the title bar, a sliding side menu and the tiles for two timed quiz
 * modes, balance, coin and unread-message counts. onStart asks for a version check unless a flag
 * is saved for this version, requests home data and binds the push token once. Replies arrive
 * through EventBus onEventMainThread handlers, and a HomeHolder with code 0 stores mResponse and
 * calls refreshHome, which fills the views and posts one countdown message per mode to mHandler.
 * Tile clicks either open LeadQuizActivity, fetch a quiz to continue (answered by
 * QuizSingleResponse or QuizSubmitResponse), or show a CountdownPopup when the other mode still
 * has time left.
 */
package com.zendanix.fingame_android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.activity.message.MessageListActivity;
import com.zendanix.fingame_android.activity.quiz.LeadQuizActivity;
import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.activity.user.UserInfoActivity;
import com.zendanix.fingame_android.activity.user.WebViewShareActivity;
import com.zendanix.fingame_android.activity.userbalance.UserBalanceContainActivity;
import com.zendanix.fingame_android.api.AppUpdater;
import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.event.quiz.QuizSingleResponse;
import com.zendanix.fingame_android.event.quiz.QuizSubmitResponse;
import com.zendanix.fingame_android.agreement.ContentText;
import com.zendanix.fingame_android.event.user.HomeHolder;
import com.zendanix.fingame_android.event.user.VersionCheck;
import com.zendanix.fingame_android.fragment.SideMenuFragment;
import com.zendanix.fingame_android.model.quiz.CaseQuizPerformanceModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.user.HomeModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.model.user.VersionCheckModel;
import com.zendanix.fingame_android.response.user.HomeResponse;
import com.zendanix.fingame_android.util.AppUtil;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.PrefsHelper;
import com.zendanix.fingame_android.util.SoundUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.CountdownPopup;
import com.zendanix.fingame_android.util.popup.TipPopup;
import com.zendanix.fingame_android.widget.CircleImageView;
import com.zendanix.fingame_android.widget.MyScrollView;
import com.zendanix.fingame_android.widget.OnScrollListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页界面
 */
public class MainActivity extends BaseActivity implements OnScrollListener {
    // 上一次按下退出的标志位
    boolean isExit = false;

    /**
     * Key in the "Loading" preferences; onCreate writes it as false every time this screen is
     * created.
     */
    public static String FIRST_USING_KEY = "first_using";

    private FrameLayout mLayoutHeader;
    private FrameLayout mLayoutMessage;
    private LinearLayout mLayoutSign;
    private TextView mTextNickName;
    private TextView mTextCaseBonus;
    private TextView mTextCaseTotal;
    private TextView mTextWinPercent;
    private TextView mTextTotalAmount;
    private TextView mTextCrazyCoin;
    private TextView mTextUnreadCount;
    private LinearLayout instanceQuizLayout;
    private LinearLayout mLayoutYesOrNo;
    TextView mTextCountDown;
    TextView yesOrNoCountDownText;

    private LinearLayout crfaLayout0;

    private TextView mTextYesOrNoTotal;
    private TextView mTextYesOrNoWinPercent;
    private TextView mTextYesOrNoBonus;
    private MyScrollView mScrollView;
    private CircleImageView mHeaderImg;

    private ViewHolder mTitleHelper;
    private SlidingMenu menu;
    private SideMenuFragment mMenuFragment;

    /**
     * 分享的网址
     */
    private String mShareUrl;

    /**
     * 首页响应
     */
    private HomeResponse mResponse;

    private LinearLayout crfaLayout1;
    private LinearLayout crfaLayout2;

    /**
     * 赚疯狂币 倒计时定时器编码
     */
    private final int TIMER_CASE_WHAT = 10001;
    /**
     * 赚步步为赢 倒计时定时器编码
     */
    private final int TIMER_YESORNO_WHAT = 10002;

    /**
     * 赚疯狂币 剩余时间s
     */
    int instanceRemainingSeconds;
    /**
     * 赚步步为赢 剩余时间s
     */
    int yesOrNoRemainingSeconds;

    /**
     * 清除首次使用旗标
     */
    private void clearFirstUsingFlag() {
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the flag is on disk before
        // the layout is set.
        SharedPreferences firstSp = getSharedPreferences("Loading", 0);
        SharedPreferences.Editor edit = firstSp.edit();
        edit.putBoolean(FIRST_USING_KEY, false);
        edit.commit();
    }

    /**
     * 打开浏览器
     *
     * @param url 链接
     */
    private void openBrowser(String url) {
        Intent browse = new Intent(Intent.ACTION_VIEW);
        browse.setData(Uri.parse(url));
        startActivity(browse);
    }

    /**
     * 更新未读消息图标
     *
     * @param count 消息数量
     */
    private void updateUnreadBadge(int count) {
        // Only exactly 0 hides the badge; for example 5 shows "5", 150 shows "99+", and a negative
        // count would show as its own number.
        if (count == 0) {
            mTextUnreadCount.setVisibility(View.GONE);
        } else {
            mTextUnreadCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                mTextUnreadCount.setText("99+");
            } else {
                String text = "" + count;
                mTextUnreadCount.setText(text);
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        mTitleHelper = new ViewHolder(this, this);
        mTitleHelper.setContainerBackground(android.R.color.transparent);
        mTitleHelper.showLeftIcon(R.drawable.title_menu);

        // 根据当前的项目配置状态决定是否显示小喇叭
        if (SoundUtil.isVoiceEnabled()) {
            mTitleHelper.showRightIconImage(R.drawable.title_voice_on);
        } else {
            mTitleHelper.showRightIconImage(R.drawable.title_voice_off);
        }

        initSlidingMenu();

        instanceQuizLayout = (LinearLayout) findViewById(R.id.main_s_instance_quiz_layout);
        mLayoutSign = (LinearLayout) findViewById(R.id.main_sign_in_layout);
        mLayoutMessage = (FrameLayout) findViewById(R.id.main_message_layout);
        mTextNickName = (TextView) findViewById(R.id.main_nick_name_text);
        mTextCaseBonus = (TextView) findViewById(R.id.main_instance_quiz_bonus_text);
        mTextCaseTotal = (TextView) findViewById(R.id.main_s_instance_quiz_total_quiz_num_text);
        mTextTotalAmount = (TextView) findViewById(R.id.main_total_amount);
        mTextCrazyCoin = (TextView) findViewById(R.id.main_crazy_total);
        mTextWinPercent = (TextView) findViewById(R.id.main_instance_quiz_win_percent_text);
        mTextUnreadCount = (TextView) findViewById(R.id.main_message_count);
        mTextCountDown = (TextView) findViewById(R.id.main_instance_quiz_layout_count_down_text);
        mHeaderImg = (CircleImageView) findViewById(R.id.main_header_img);
        mLayoutHeader = (FrameLayout) findViewById(R.id.main_header_layout);
        mScrollView = (MyScrollView) findViewById(R.id.main_scroll_view);
        mLayoutYesOrNo = (LinearLayout) findViewById(R.id.main_s_yes_or_no_quiz_layout);
        mTextYesOrNoTotal = (TextView) findViewById(R.id.main_s_yes_or_no_total_quiz_num_text);
        mTextYesOrNoWinPercent = (TextView) findViewById(R.id.main_s_yes_or_no_win_percent_text);
        mTextYesOrNoBonus = (TextView) findViewById(R.id.main_s_yes_or_no_bonus_text);
        yesOrNoCountDownText = (TextView) findViewById(R.id.main_yes_or_no_layout_count_down_text);
        crfaLayout1 = (LinearLayout) findViewById(R.id.crfa_layout);
        crfaLayout0 = (LinearLayout) findViewById(R.id.crfa_text_layout_0);
        crfaLayout2 = (LinearLayout) findViewById(R.id.crfa_text_layout_2);

        // Every listener here is the activity, so all these taps go to the single onClick switch
        // keyed by view id.
        mTextTotalAmount.setOnClickListener(this);
        mTextCrazyCoin.setOnClickListener(this);
        mScrollView.setOnScrollListener(this);
        mHeaderImg.setOnClickListener(this);
        instanceQuizLayout.setOnClickListener(this);
        crfaLayout1.setOnClickListener(this);
        mLayoutSign.setOnClickListener(this);
        mLayoutMessage.setOnClickListener(this);
        crfaLayout0.setOnClickListener(this);
        crfaLayout2.setOnClickListener(this);
        mLayoutYesOrNo.setOnClickListener(this);
    }

    /**
     * 初始化侧滑菜单
     */
    private void initSlidingMenu() {
        // configure the SlidingMenu
        menu = new SlidingMenu(this);
        menu.setMode(0);
        // 设置触摸屏幕的模式
        menu.setTouchModeAbove(1);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);

        // The behind offset is one third of the screen width, for example 360 px on a 1080 px wide
        // display.
        int startWidth = getWindowManager().getDefaultDisplay().getWidth();
        int widthForMenu = startWidth / 3;
        menu.setBehindOffset(widthForMenu);

        // 设置渐入渐出效果的值
        menu.setFadeDegree(0.35f);
        menu.a(this, 1);
        // 设置滑动菜单的视图
        menu.setMenu(R.layout.menu_frame);
        // 设置滑动菜单的碎片
        mMenuFragment = new SideMenuFragment();
        // The fragment is added to R.id.menu_frame, which only exists once setMenu above has
        // inflated the menu layout, so these two steps must stay in this order.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.menu_frame, mMenuFragment)
                .commit();
    }

    /**
     * 刷新界面
     */
    private void refreshHome() {
        // 倒计时弹窗正在显示，同时两个答题的剩余时间都为0，则关闭弹窗
        if (CountdownPopup.popupWindow != null && CountdownPopup.isShowing()
                && mResponse.object.instanceAllowedTime == 0
                && mResponse.object.yesOrNoAllowedTime == 0) {
            CountdownPopup.dismiss();
        }

        HomeModel home = mResponse.object;

        updateUnreadBadge(home.noReadMessageCnt);
        CaseQuizPerformanceModel casePerformance = home.caseQuizPerformance;
        UserInfoModel userInfo = home.userInfo;
        ImageLoader.loadImage(this, userInfo.headImg, R.drawable.default_head, mHeaderImg);
        mTextWinPercent.setText(casePerformance.winPercent + "%");
        String bonus = BalanceUtil.formatAmount(casePerformance.bonusAmt, 2);
        mTextCaseBonus.setText(bonus + "元");
        mTextCaseTotal.setText(casePerformance.totalQuizNum + "");
        CaseQuizPerformanceModel yesOrNoPerformance = home.yesOrNoPerformance;
        mTextYesOrNoTotal.setText(yesOrNoPerformance.totalQuizNum + "");
        mTextYesOrNoWinPercent.setText(yesOrNoPerformance.winPercent + "%");
        String yonBonus = BalanceUtil.formatAmount(yesOrNoPerformance.bonusAmt, 2);
        // 设置步步为赢的奖金
        mTextYesOrNoBonus.setText(yonBonus + "元");
        mTextNickName.setText(userInfo.nickName);
        mTextTotalAmount.setText(home.totalAmount + "");
        mTextCrazyCoin.setText(home.crazyCoin + "");
        // The total amount is stored through BalanceApi so other screens can read the usable
        // balance.
        BalanceApi.getInstance().saveUsableMoney(home.totalAmount);

        // Pending ticks are removed before posting a new one, so repeated refreshes do not run two
        // countdown chains. Example: 90 seconds left shows formatDuration(90) now and posts a
        // message with arg1 89 due in 1000 ms.
        mHandler.removeMessages(TIMER_CASE_WHAT);
        instanceRemainingSeconds = mResponse.object.instanceAllowedTime;
        if (instanceRemainingSeconds > 0) // 根据答题返回的剩余时间判定用户是否有资格继续答题
        {
            String countdown = TimeFormatter.formatDuration(instanceRemainingSeconds);
            Message message = new Message();
            message.what = TIMER_CASE_WHAT;
            message.arg1 = instanceRemainingSeconds - 1;
            mHandler.sendMessageDelayed(message, 1000);
            mTextCountDown.setText("继续闯关(剩余时间:" + countdown + ")");
            mTextCountDown.setTextColor(getResources().getColor(R.color.default_text_red));
        } else {
            String countdown = getResources().getString(R.string.countdown_time);
            mTextCountDown.setText(countdown);
            mTextCountDown.setTextColor(getResources().getColor(R.color.default_text_gray));
        }

        // 赚步步为赢 倒计时逻辑
        mHandler.removeMessages(TIMER_YESORNO_WHAT);
        // Same scheme as the case countdown, but with its own message code, so both chains can run
        // at once.
        yesOrNoRemainingSeconds = mResponse.object.yesOrNoAllowedTime;
        if (yesOrNoRemainingSeconds > 0) // 根据答题返回的剩余时间判定用户是否有资格继续答题
        {
            String countdown = TimeFormatter.formatDuration(yesOrNoRemainingSeconds);
            Message message = new Message();
            message.what = TIMER_YESORNO_WHAT;
            message.arg1 = yesOrNoRemainingSeconds - 1;
            mHandler.sendMessageDelayed(message, 1000);
            yesOrNoCountDownText.setText("继续闯关(剩余时间:" + countdown + ")");
            yesOrNoCountDownText.setTextColor(getResources().getColor(R.color.default_text_red));
        } else {
            String countdown = getResources().getString(R.string.yesorno_countdown_time);
            yesOrNoCountDownText.setText(countdown);
            yesOrNoCountDownText.setTextColor(getResources().getColor(R.color.default_text_gray));
        }

        PrefsHelper.getInt("MainActivity");
    }

    @Override
    public void onScrollChanged(int offset) {
        FrameLayout mTitleLayout = mTitleHelper.getContainer();
        int titleHeight = mTitleLayout.getHeight();
        int headerHeight = mLayoutHeader.getHeight();
        // The title fades in while the header scrolls under it. Example: header 600, title 150
        // gives a threshold of 450; offset 450 gives alpha 0, 500 gives 1 - 100/150 ≈ 0.33, and
        // 600 or more gives 1. Below 450 the bar is opaque but has a transparent background. A
        // title height of 0 can never reach the division, since offset cannot be both at least
        // headerHeight and below it.
        if (offset >= (headerHeight - titleHeight)) {
            mTitleHelper.setContainerBackground(R.color.title_bg_red);
            if (offset < headerHeight) {
                mTitleLayout.setAlpha(1f - (float) (headerHeight - offset) / titleHeight);
            } else {
                mTitleLayout.setAlpha(1f);
            }
        } else {
            mTitleLayout.setAlpha(1f);
            mTitleHelper.setContainerBackground(android.R.color.transparent);
        }
    }

    @Override
    public void finishWithCleanup() {
        // When menu.c() is true the press only goes to menu.a(); neither the toast nor the exit
        // runs.
        if (menu.c()) {
            menu.a();
        } else if (!isExit) {
            Toast.makeText(MainActivity.this, "再次点击退出", Toast.LENGTH_SHORT).show();
            // 1. 首次按下返回键，侧边栏已经关闭，主界面已经显示
            isExit = true;

            // A new Timer is created for each first press, and MainResetTask is scheduled 2000 ms
            // later; while isExit stays true, the next press calls exitApp.
            Timer exitTimer = new Timer();
            TimerTask exitTask = new MainResetTask(this);
            exitTimer.schedule(exitTask, 2000);
        } else {
            MyApplication app = (MyApplication) MyApplication.getInstance();
            app.exitApp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 dismisses the progress dialog; the quiz launches here use 100. The
        // side menu is refreshed after any returning result.
        if (requestCode == 1) {
            dismissProgressDialog();
        }
        mMenuFragment.refreshData();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            // 头像点击
            case R.id.main_header_img:
                intent = new Intent();
                intent.setClass(MainActivity.this, UserInfoActivity.class);
                startActivity(intent);
                break;
            // "赚疯狂币"的点击
            case R.id.main_s_instance_quiz_layout:
                // The tile does nothing until home data has arrived. The two remaining-seconds
                // fields from refreshHome decide the action: both 0 opens mode selection, case
                // time left continues with fetchQuiz, and yes-or-no time left shows the popup
                // instead. A negative case value with yes-or-no at 0 matches no branch.
                if (mResponse != null) {
                    int caseRemainingSeconds = mResponse.object.instanceAllowedTime;
                    if (yesOrNoRemainingSeconds == 0) {
                        if (instanceRemainingSeconds == 0) {
                            // 开始选课
                            intent = new Intent();
                            intent.setClass(MainActivity.this, LeadQuizActivity.class);
                            // 0代表"开始疯狂答"
                            intent.putExtra("position", 0);
                            startActivityForResult(intent, 100);
                        } else if (instanceRemainingSeconds > 0) {
                            // 拉取题目
                            QuizService.getInstance().fetchQuiz(0, 0, 0, 0);
                        }
                    } else {
                        // The popup shows the yes-or-no seconds left, since that mode is what
                        // blocks a new game.
                        CountdownPopup.show(this, instanceQuizLayout, this, "您明辨是非的游戏未结束,不可开始新的游戏",
                                yesOrNoRemainingSeconds);
                    }
                }
                break;
            // "赚步步为赢"的点击
            case R.id.main_s_yes_or_no_quiz_layout:
                if (mResponse != null) {
                    int caseRemainingSeconds = mResponse.object.instanceAllowedTime;
                    // Mirror of the case tile: yes-or-no can start only while no case time is
                    // left.
                    if (instanceRemainingSeconds == 0) {
                        if (yesOrNoRemainingSeconds == 0) {
                            // 开始选课
                            intent = new Intent();
                            intent.setClass(MainActivity.this, LeadQuizActivity.class);
                            // 1代表"开始步步为赢"
                            intent.putExtra("position", 1);
                            // The category comes from the last home response, so LeadQuizActivity
                            // opens on the category already selected.
                            intent.putExtra("catId", mResponse.object.selectedCatId);
                            startActivityForResult(intent, 100);
                        } else if (yesOrNoRemainingSeconds > 0) {
                            // 拉取题目
                            QuizService.getInstance().fetchDefaultQuiz2YN();
                        }
                    } else {
                        // The popup is anchored to the case tile here as well, and shows the case
                        // seconds that block this mode.
                        CountdownPopup.show(this, instanceQuizLayout, this, "您步步为盈的游戏未结束,不可开始新的游戏",
                                instanceRemainingSeconds);
                    }
                }
                break;
            // 消息菜单的点击
            case R.id.main_message_layout:
                intent = new Intent();
                intent.setClass(MainActivity.this, MessageListActivity.class);
                startActivity(intent);
                break;
            // 累计余额的点击
            case R.id.main_total_amount:
                intent = new Intent();
                intent.putExtra("position", 0);
                intent.setClass(MainActivity.this, UserBalanceContainActivity.class);
                startActivity(intent);
                break;
            case R.id.main_release_img: {
                openBrowser("http://app.qq.com/#id=detail&appid=YOUR_APP_ID");
            }
            break;
            // 疯狂币总数的点击
            case R.id.main_crazy_total:
                intent = new Intent();
                intent.setClass(MainActivity.this, UserBalanceContainActivity.class);
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            // 签到的点击
            case R.id.main_sign_in_layout:
                ShareApi.getInstance().getShareQuizReferUrl();
                break;
            // 开始赚闯关
            case R.id.popupwindow_btm_foot:
                // 拉取题目
                if (instanceRemainingSeconds > 0) {
                    QuizService.getInstance().fetchQuiz(0, 0, 0, 0);
                } else if (yesOrNoRemainingSeconds > 0) {
                    QuizService.getInstance().fetchDefaultQuiz2YN();
                }
                break;
            // 侧边栏展开
            case R.id.title_container_left_icon:
                menu.b();
                break;
            case R.id.crfa_layout: {
                intent = new Intent();
                intent.setClass(MainActivity.this, LeadCRFAActivity.class);
                intent.putExtra("position", 1);
                startActivity(intent);
            }
            break;
            case R.id.crfa_text_layout_2: {
                intent = new Intent();
                intent.setClass(MainActivity.this, LeadCRFAActivity.class);
                intent.putExtra("position", 2);
                startActivity(intent);
            }
            break;
            case R.id.crfa_text_layout_0: {
                intent = new Intent();
                intent.setClass(MainActivity.this, LeadCRFAActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
            break;
            case R.id.title_container_right_icon: {
                // The setting is flipped and then read back, so the icon and toast follow the
                // stored value.
                SoundUtil.setVoiceEnabled(!SoundUtil.isVoiceEnabled());
                if (SoundUtil.isVoiceEnabled()) {
                    mTitleHelper.showRightIconImage(R.drawable.title_voice_on);
                    ToastUtil.showToast(MainActivity.this, "音效开启");
                } else {
                    mTitleHelper.showRightIconImage(R.drawable.title_voice_off);
                    ToastUtil.showToast(MainActivity.this, "音效关闭");
                }
            }
            break;
            case R.id.tip_popup_close_visible_cbnt: {
                // The flag is keyed by the current version code as a string; once it is set,
                // onStart skips the version check and the VersionCheck handler shows nothing for
                // this version.
                AppUpdater.saveFlag(AppUtil.getVersionCode(this) + "", true);
                TipPopup.dismiss();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Any code other than 0 and -12580 toasts the server message, or the fallback text when that
     * message is empty.
     */
    public void onEventMainThread(QuizSubmitResponse r) {
        CountdownPopup.dismiss();
        if (r.code == 0) {
            Intent intent = new Intent();
            // 1代表"开始步步为赢"
            intent.setClass(MainActivity.this, LeadQuizActivity.class);
            intent.putExtra("position", 1);
            // mResponse is dereferenced here, so this path relies on home data having arrived
            // already.
            intent.putExtra("catId", mResponse.object.selectedCatId);
            intent.putExtra("quiz", r.quiz);
            startActivityForResult(intent, 100);
            // The yes-or-no tick chain stops once the quiz screen is opened.
            mHandler.removeMessages(TIMER_YESORNO_WHAT);
        } else if (r.code != -12580) {
            String message = StringFallbacks.firstNonEmpty(r.message, "获取题目失败");
            ToastUtil.showToast(this, message);
        }
    }

    public void onEventMainThread(QuizSingleResponse r) {
        CountdownPopup.dismiss();
        if (r.code == 0) {
            // 开始闯关
            QuizModel quiz = r.quiz;
            Intent intent = new Intent();
            intent.putExtra("quiz", quiz);
            intent.setClass(MainActivity.this, QuizFetchActivity.class);
            startActivity(intent);
            // Stops the case countdown ticks once the quiz screen opens.
            mHandler.removeMessages(TIMER_CASE_WHAT);
        } else if (r.code != -12580) {
            String message = StringFallbacks.firstNonEmpty(r.message, "获取题目失败");
            ToastUtil.showToast(this, message);
        }
    }

    public void onEventMainThread(ContentText r) {
        if (r.code == 0) {
            // The returned text is kept as the share URL and opened in WebViewShareActivity with
            // CLEAR_TOP.
            mShareUrl = r.text;
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 跳转到分享界面
            intent.setClass(MainActivity.this, WebViewShareActivity.class);
            intent.putExtra("url", mShareUrl);
            startActivity(intent);
        } else {
            String message = StringFallbacks.firstNonEmpty(r.message, "邀请好友失败");
            ToastUtil.showToast(this, message);
        }
    }

    public void onEventMainThread(VersionCheck r) {
        // When the no-prompt flag is saved for this version, the whole reply is ignored.
        if (!AppUpdater.readFlag(AppUtil.getVersionCode(this) + "")) {

            if (r.code == 0) {
                VersionCheckModel object = r.versionCheck;
                int upStatus = object.upStatus;
                // upStatus 0 means no popup; any other value is passed on to TipPopup along with
                // the description.
                if (upStatus != 0) {
                    // 当前窗口未显示时才显示窗口
                    TipPopup.isShowing();
                    if (TipPopup.popupWindow == null || !TipPopup.isShowing()) {
                        TipPopup.show(upStatus, object.upDescription, mTextNickName, this, this);
                    }
                }
            } else {
                StringFallbacks.firstNonEmpty(r.message, "");
            }
        }
    }

    /**
     * Code 0 refreshes the side menu and the full home view; 1001 fills the stats from
     * UserApi.getHomeModel() but leaves mResponse, the badge, the countdowns and the saved balance
     * as they were; -131 is silent; any other code toasts an error.
     */
    public void onEventMainThread(HomeHolder r) {
        if (r.code == 0) {
            mMenuFragment.refreshData();
            mResponse = r.home;
            refreshHome();
        } else if (r.code == 1001) {
            HomeModel home = UserApi.getHomeModel();
            CaseQuizPerformanceModel casePerformance = home.caseQuizPerformance;
            UserInfoModel userInfo = home.userInfo;
            mTextWinPercent.setText(casePerformance.winPercent + "%");
            String bonus = BalanceUtil.formatAmount(casePerformance.bonusAmt, 2);
            mTextCaseBonus.setText(bonus + "元");
            mTextCaseTotal.setText(casePerformance.totalQuizNum + "");
            CaseQuizPerformanceModel yesOrNoPerformance = home.yesOrNoPerformance;
            mTextYesOrNoTotal.setText(yesOrNoPerformance.totalQuizNum + "");
            mTextYesOrNoWinPercent.setText(yesOrNoPerformance.winPercent + "%");
            String yonBonus = BalanceUtil.formatAmount(yesOrNoPerformance.bonusAmt, 2);
            mTextYesOrNoBonus.setText(yonBonus + "元");
            mTextNickName.setText(userInfo.nickName);
            mTextTotalAmount.setText(home.totalAmount + "");
            mTextCrazyCoin.setText(home.crazyCoin + "");
            ImageLoader.loadImage(this, userInfo.headImg, R.drawable.default_head, mHeaderImg);
        } else if (r.code != -131) {
            String msg = StringFallbacks.firstNonEmpty(r.message, "首页数据获取失败");
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first-use flag is cleared before the layout is set, on every creation of this
        // screen.
        clearFirstUsingFlag();

        setContentView(R.layout.activity_main);
        initViews();
        // Registration follows initViews, so any handler that runs can already reach every view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are removed so the handler does not keep ticking after the
        // activity is gone.
        mHandler.removeMessages(TIMER_CASE_WHAT);
        mHandler.removeMessages(TIMER_YESORNO_WHAT);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Field initialisation runs before onCreate, so the handler exists before any refresh posts to
     * it.
     */
    Handler mHandler = new MainCountdownHandler(this);

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, so returning from a quiz
        // re-requests home data and, while no flag is saved, the version check.
        int verCode = AppUtil.getVersionCode(this);
        if (!AppUpdater.readFlag(verCode + "")) {
            UserApi.getInstance().checkVersion(verCode);
        }
        QuizService.getInstance().saveQuizState(-1, -1, -1);
        UserApi.getInstance().getUserHome();
        // The push token is bound only while the static registrationId is empty; if JPush returns
        // an empty ID, the next onStart tries again.
        if (TextUtils.isEmpty(MyApplication.registrationId)) {
            MyApplication.registrationId = JPushInterface.getRegistrationID(this);
            UserApi.getInstance().bindPushToken(MyApplication.registrationId);
        }
    }
}

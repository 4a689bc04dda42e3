/*
 * Shows the details of one live broadcast and drives the steps from viewing the details through
 * paying or using a coupon to chat login and opening the player. initViews registers two broadcast
 * receivers and the EventBus, then requests the live data. Each LiveApi reply arrives as an
 * EventBus event handled in an onEventMainThread method. Most state moves through mLiveInfo:
 * LiveGetResponse fills it, refreshContent renders it, and onClick reads it to pick the next
 * request. Pay and chat-login results come back through the PayCallback and ChatLoginCallback
 * methods. A Handler drives a once-per-second countdown until the broadcast starts, and onDestroy
 * undoes the receivers, the EventBus registration and pending countdown messages.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.crfa_course.onlive.CourseLivePlayerActivity;
import com.zendanix.fingame_android.activity.crfa_course.onlive.CourseLivePlayerLandscapeActivity;
import com.zendanix.fingame_android.activity.crfa_course.onlive.HistoryLiveMoreActivity;
import com.zendanix.fingame_android.adapter3.ChapterAdapter;
import com.zendanix.fingame_android.adapter2.CourseGuideAdapter;
import com.zendanix.fingame_android.adapter2.QuizAdapter2;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.chat.ChatLoginCallback;
import com.zendanix.fingame_android.chat.ChatLoginManager;
import com.zendanix.fingame_android.event.live.LiveCommitAnswerResponse;
import com.zendanix.fingame_android.event.live.LiveCountResponse;
import com.zendanix.fingame_android.event.live.LiveEnterResponse;
import com.zendanix.fingame_android.event.live.LiveGetResponse;
import com.zendanix.fingame_android.event.live.LiveQuestionListResponse;
import com.zendanix.fingame_android.event.live.LiveTaskBonusRulesResponse;
import com.zendanix.fingame_android.event.live.LiveTextResponse;
import com.zendanix.fingame_android.b.userbalance.UserBalancePageResult;
import com.zendanix.fingame_android.b.userbalance.UserBalanceSimpleResult;
import com.zendanix.fingame_android.fragment.BaseFragment;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.live.EnterLiveModel;
import com.zendanix.fingame_android.model.live.GetLiveModel;
import com.zendanix.fingame_android.model.live.GetQuestionModel;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.live.TaskBonusRuleModels;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.TimeFormatter;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.pay.PayCallback;
import com.zendanix.fingame_android.util.pay.PayManager;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.LiveAnswerPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.MessagePopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.util.popup.QuestionListPopup;
import com.zendanix.fingame_android.util.popup.TaskBonusPopup;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.jtech.view.JRecyclerView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * The fragment is the click listener for its own views, for the title bar, for the toggle layout
 * and for every popup it opens, so a single onClick switch on view ids handles all of them.
 */
public class LiveRoomFragment extends BaseFragment implements ChatLoginCallback, PayCallback {

    /**
     * Swaps between the content scroll view and an error view; it is shown only when the live
     * request returns code 1001.
     */
    private ToggleLayout mToggleLayout;

    private ScrollView mContentScroll;

    private CircleImageNoBorderView mAnchorAvatar;
    TextView mAnchorName;
    private TextView mAnchorTitle;
    private TextView mLiveStatus;
    TextView mAnchorBrief;
    private TextView mLiveTitle;
    TextView mLiveBrief;
    TextView mEnterBtn;
    private TextView mBriefToggle;
    private TextView mDescriptionToggle;
    private TextView mHistoryBtn;
    LinearLayout mBriefLayout;
    LinearLayout mDescriptionLayout;
    private LinearLayout mFinishedCoursesField;
    private LinearLayout mCoursesField;
    private LinearLayout mQuizsField;
    private LinearLayout mChaptersField;
    FrameLayout mEnterBtnLayout;
    private ImageView mStatusIcon;
    private ImageView mBriefToggleIcon;
    private ImageView mDescriptionToggleIcon;
    private ImageView mAnchorNotice;
    private ImageView mAnchorHiddenImage;
    ImageView mCountDownIcon;
    private JRecyclerView mFinishedCourseListView;
    private JRecyclerView mQuizListView;
    private JRecyclerView mCourseListView;
    private JRecyclerView mChapterListView;
    private LinearLayout mEnterLiveBottomBar;

    CourseGuideAdapter mFinishedCourseAdapter;
    CourseGuideAdapter mCourseAdapter;
    QuizAdapter2 mQuizAdapter;
    ChapterAdapter mChapterAdapter;
    /**
     * Line limits for the collapsed anchor brief and live description. The expand/collapse clicks
     * compare the current line count against these values.
     */
    static int BRIEF_MAX_LINES = 2;
    static int DESCRIPTION_MAX_LINES = 3;
    /**
     * Filled by LiveTextResponse and read by both share menu options, so it holds the link from
     * the most recent share request.
     */
    private String mShareUrl;

    /**
     * Read by the recharge and quiz-start clicks without a null check, so it must be set before
     * those popups can be clicked.
     */
    QuizModel mQuizModel;

    /**
     * Set only by a successful LiveGetResponse. The enter, bottom-bar and share clicks check it
     * for null; the other handlers assume it is already loaded.
     */
    GetLiveModel mLiveInfo;
    /**
     * Filled from the enter-live reply and passed to the player activity as "live_info". The chat
     * login takes its user id and signature from here.
     */
    private EnterLiveModel mLiveInfoDetail;
    /**
     * Guard for fetchQuiz. While it is true, further calls only show a toast and send no request.
     */
    boolean mQuizFetchingFlag;
    /**
     * Balance result kept from onBalanceLoaded so that the later confirm_text click can pay with
     * the same data.
     */
    private UserBalancePageResult mCouponItem;
    /**
     * Created and registered in initViews, then passed to chargeCoin when the ticket needs a
     * top-up.
     */
    private IWXAPI mWXApi;
    /**
     * True while a chat login is in progress. It blocks a second login from another enter reply
     * and is reset by launchLivePlayer and onError.
     */
    private boolean mLoginFlag = false;
    boolean mPayFlag = false;
    /**
     * False when the enter button starts the flow and true when the bottom bar does. An enter
     * reply starts the chat login only while it is false, so a bottom-bar flow does not open the
     * player.
     */
    private boolean mClickFlag;
    private boolean loadingFlag = false;

    /**
     * Page size and page index for the question-list request. Both are sent unchanged with each
     * bottom-bar fetch.
     */
    int pageSize = 60;
    private int pageIndex = 0;

    @Override
    public void initViews() {
        // The inflated layout must exist before initView looks up views in rootView.
        inflateLayout(R.layout.fragment_course_on_live_prepare);
        // Both receivers are unregistered in onDestroy(). The two lists must match, because unregistering
        // a receiver that was never registered throws.
        IntentFilter lPayFilter = new IntentFilter("pay_live_ticket_result");
        // One receiver listens for "pay_live_ticket_result" and the other for "live_finish". Both
        // receiver objects are built when the fragment is constructed, so they already exist here.
        IntentFilter liveFinishFilter = new IntentFilter("live_finish");
        getActivity().registerReceiver(lPayReceiver, lPayFilter);
        getActivity().registerReceiver(liveFinishReceiver, liveFinishFilter);
        ShareSDK.initSDK(getActivity(), "YOUR_SHARESDK_APP_KEY");
        // The WeChat API object is kept in mWXApi for the coin top-up started from the purchase
        // popup.
        mWXApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        initView();
        // Registers after initView so that event handlers find their views, and before getLive so
        // the non-sticky reply cannot arrive before a subscriber exists.
        EventBus.getDefault().register(this);
        LiveApi.getInstance().getLive();
        // The progress indicator stays up until the LiveGetResponse handler dismisses it, whatever
        // code the reply has.
        showProgress(null);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtil.showToast(getActivity(), errorMsg);
        mLoginFlag = false;
        dismissProgress();
    }

    /**
     * Looks up every view in rootView, then attaches listeners and adapters. The title bar and
     * toggle layout get this fragment as their listener, so their clicks also land in onClick.
     */
    private void initView() {
        ViewHolder viewHolder = new ViewHolder(getActivity(), rootView, this);
        viewHolder.setTitle(getResources().getString(R.string.home_course_onlive_card_tile));
        viewHolder.showRightIconImage(R.drawable.live_title_share);
        this.mToggleLayout = new ToggleLayout(getActivity(), rootView, this);
        mContentScroll = (ScrollView) rootView.findViewById(R.id.content_scroll);
        mAnchorAvatar = (CircleImageNoBorderView) rootView.findViewById(R.id.anchor_avatar_image);
        mAnchorName = (TextView) rootView.findViewById(R.id.anchor_name_text);
        mAnchorTitle = (TextView) rootView.findViewById(R.id.anchor_title_text);
        mLiveStatus = (TextView) rootView.findViewById(R.id.status_text);
        mAnchorBrief = (TextView) rootView.findViewById(R.id.brief_text);
        mLiveTitle = (TextView) rootView.findViewById(R.id.title_text);
        mLiveBrief = (TextView) rootView.findViewById(R.id.description_text);
        mEnterBtn = (TextView) rootView.findViewById(R.id.enter_btn_text);
        mBriefToggle = (TextView) rootView.findViewById(R.id.brief_toggle_text);
        mDescriptionToggle = (TextView) rootView.findViewById(R.id.description_toggle_text);
        mHistoryBtn = (TextView) rootView.findViewById(R.id.history_text);
        mBriefLayout = (LinearLayout) rootView.findViewById(R.id.brief_layout);
        mDescriptionLayout = (LinearLayout) rootView.findViewById(R.id.description_layout);
        mFinishedCoursesField = (LinearLayout) rootView.findViewById(R.id.finished_courses_field);
        mCoursesField = (LinearLayout) rootView.findViewById(R.id.courses_field);
        mQuizsField = (LinearLayout) rootView.findViewById(R.id.quizs_field);
        mChaptersField = (LinearLayout) rootView.findViewById(R.id.chapters_field);
        mEnterBtnLayout = (FrameLayout) rootView.findViewById(R.id.enter_btn);
        mStatusIcon = (ImageView) rootView.findViewById(R.id.status_icon);
        mBriefToggleIcon = (ImageView) rootView.findViewById(R.id.brief_toggle_icon);
        mDescriptionToggleIcon = (ImageView) rootView.findViewById(R.id.description_toggle_icon);
        mAnchorNotice = (ImageView) rootView.findViewById(R.id.anchor_notice_image);
        mAnchorHiddenImage = (ImageView) rootView.findViewById(R.id.anchor_hidden_image);
        mCountDownIcon = (ImageView) rootView.findViewById(R.id.icon_countdown);
        mFinishedCourseListView = (JRecyclerView) rootView.findViewById(R.id.finished_course_list);
        mQuizListView = (JRecyclerView) rootView.findViewById(R.id.quiz_list);
        mCourseListView = (JRecyclerView) rootView.findViewById(R.id.course_list);
        mChapterListView = (JRecyclerView) rootView.findViewById(R.id.chapter_list);
        mEnterLiveBottomBar = (LinearLayout) rootView.findViewById(R.id.bottom_bar);
        initListeners();
        setupFinishedCourseList();
        setupCourseList();
        setupQuizList();
        setupChapterList();
    }

    /**
     * Both the enter button and the bottom bar run the same free/paid checks in onClick. The enter
     * button leads to entering the room; the bottom bar leads to the question list.
     */
    private void initListeners() {
        mEnterBtnLayout.setOnClickListener(this);
        mBriefLayout.setOnClickListener(this);
        mDescriptionLayout.setOnClickListener(this);
        mHistoryBtn.setOnClickListener(this);
        mEnterLiveBottomBar.setOnClickListener(this);
    }

    /**
     * All four lists use horizontal LinearLayoutManagers. Each gets its own item-click listener
     * object that holds this fragment.
     */
    private void setupFinishedCourseList() {
        LinearLayoutManager finishedCourseListLayoutManager = new LinearLayoutManager(getActivity());
        finishedCourseListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mFinishedCourseListView.setLayoutManager(finishedCourseListLayoutManager);

        mFinishedCourseAdapter = new CourseGuideAdapter(getActivity());
        this.mFinishedCourseAdapter.e(0);
        this.mFinishedCourseAdapter.d(0);
        this.mFinishedCourseListView.setAdapter(this.mFinishedCourseAdapter);
        this.mFinishedCourseListView.setOnItemClickListener(new CourseItemClickListener(this));
    }

    private void setupQuizList() {
        LinearLayoutManager quizLayoutManager = new LinearLayoutManager(getActivity());
        quizLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mQuizListView.setLayoutManager(quizLayoutManager);

        mQuizAdapter = new QuizAdapter2(getActivity());
        this.mQuizAdapter.e(0);
        this.mQuizAdapter.d(0);
        this.mQuizListView.setAdapter(this.mQuizAdapter);
        this.mQuizListView.setOnItemClickListener(new QuizItemClickListener(this));
    }

    private void setupChapterList() {
        LinearLayoutManager chapterLayoutManager = new LinearLayoutManager(getActivity());
        chapterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mChapterListView.setLayoutManager(chapterLayoutManager);

        this.mChapterAdapter = new ChapterAdapter(getActivity());
        this.mChapterAdapter.e(0);
        this.mChapterAdapter.d(0);
        this.mChapterListView.setAdapter(this.mChapterAdapter);
        this.mChapterListView.setOnItemClickListener(new ChapterClickListener(this));
    }

    private void setupCourseList() {
        LinearLayoutManager courseLayoutManager = new LinearLayoutManager(getActivity());
        courseLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mCourseListView.setLayoutManager(courseLayoutManager);

        this.mCourseAdapter = new CourseGuideAdapter(getActivity());
        this.mCourseAdapter.e(0);
        this.mCourseAdapter.d(0);
        this.mCourseListView.setAdapter(this.mCourseAdapter);
        this.mCourseListView.setOnItemClickListener(new CourseClickListener(this));
    }

    /**
     * Built at fragment construction so the same instance is registered in initViews and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver lPayReceiver = new LiveEnterReceiver(this);

    private BroadcastReceiver liveFinishReceiver = new LiveLeaveReceiver(this);


    /**
     * Needs mLiveInfo to be non-null. It is called only after a successful live request has
     * assigned it.
     */
    private void refreshContent() {
        bindLiveHeader();
        bindFinishedCourses();
        bindCourses();
        bindQuizzes();
        bindChapters();
    }


    /**
     * A null or empty chapter list hides the whole chapters section, so the list never shows an
     * empty field. The other three bind methods follow the same rule for their own lists.
     */
    private void bindChapters() {
        List<ChapterModel> chapters = mLiveInfo.suggestChapters;
        if (chapters != null) {
            if (chapters.size() > 0) {
                this.mChapterAdapter.a(chapters);
                this.mChaptersField.setVisibility(View.VISIBLE);
            } else {
                this.mChaptersField.setVisibility(View.GONE);
            }
        } else {
            this.mChaptersField.setVisibility(View.GONE);
        }
    }

    private void bindQuizzes() {
        List<QuizModel> quizzes = mLiveInfo.quizs;
        if (quizzes != null) {
            if (quizzes.size() > 0) {
                this.mQuizAdapter.a(quizzes);
                this.mQuizsField.setVisibility(View.VISIBLE);
            } else {
                this.mQuizsField.setVisibility(View.GONE);
            }
        } else {
            this.mQuizsField.setVisibility(View.GONE);
        }
    }

    private void bindCourses() {
        List<CourseModel> courses = mLiveInfo.courses;
        if (courses != null) {
            if (courses.size() > 0) {
                this.mCourseAdapter.a(courses);
                this.mCoursesField.setVisibility(View.VISIBLE);
            } else {
                this.mCoursesField.setVisibility(View.GONE);
            }
        } else {
            this.mCoursesField.setVisibility(View.GONE);
        }
    }

    private void bindFinishedCourses() {
        List<CourseModel> finishedCourses = mLiveInfo.finCourses;
        if (finishedCourses != null) {
            if (finishedCourses.size() > 0) {
                this.mFinishedCourseAdapter.a(finishedCourses);
                mFinishedCoursesField.setVisibility(View.VISIBLE);
            } else {
                mFinishedCoursesField.setVisibility(View.GONE);
            }
        } else {
            mFinishedCoursesField.setVisibility(View.GONE);
        }
    }

    /**
     * Assumes both live and live.anchor are present in the reply. The anchor title view is hidden
     * when the title is empty.
     */
    private void bindLiveHeader() {
        LiveModel liveObj = mLiveInfo.live;
        ImageLoader.loadImage(getActivity(), liveObj.anchor.anchorImg, R.drawable.live_anchor_avatar_default, mAnchorAvatar);
        mAnchorName.setText(liveObj.anchor.anchorName);
        if (!TextUtils.isEmpty(liveObj.anchor.anchorTitle)) {
            mAnchorTitle.setText(liveObj.anchor.anchorTitle);
        } else {
            mAnchorTitle.setVisibility(View.GONE);
        }
        Glide.with(getActivity()).load(liveObj.noticeImg).placeholder(R.drawable.live_notice_default).error(R.drawable.live_notice_default).into(mAnchorNotice);
        mAnchorHiddenImage.setVisibility(View.GONE);
        // Removes any earlier line limit before setting the text, so the layout measures the full
        // text. post defers the runnable until after that layout pass.
        mAnchorBrief.setMaxLines(Integer.MAX_VALUE);
        mAnchorBrief.setText(liveObj.anchor.anchorBrief);
        mAnchorBrief.post(new ExpandDescriptionRunnable(this));
        mLiveBrief.setMaxLines(Integer.MAX_VALUE);
        mLiveBrief.setText(liveObj.liveDescription);
        mLiveBrief.post(new ExpandTitleRunnable(this));
        // liveStatus 0 means not started: it shows the expected start time formatted as month,
        // day, hour and minute, with a "coming" icon. 1 shows the live state in green, and 2 shows
        // the ended state in red. Any other value leaves the previous status text unchanged.
        if (liveObj.liveStatus == 0) {
            String date = TimeFormatter.formatTimestamp(liveObj.expectTime, "MM月dd日HH:mm");
            mLiveStatus.setText("直播时间" + date);
            mLiveStatus.setTextColor(getResources().getColor(android.R.color.white));
            mStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.live_status_coming));
        } else if (liveObj.liveStatus == 1) {
            mLiveStatus.setText("正在直播......");
            mLiveStatus.setTextColor(getResources().getColor(R.color.main_green));
            mStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.live_status_living));
        } else if (liveObj.liveStatus == 2) {
            mLiveStatus.setText("直播已结束");
            mLiveStatus.setTextColor(getResources().getColor(R.color.main_red));
            mStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.live_status_ended));
        }
        updateEnterButton();
        mLiveTitle.setText(liveObj.liveTitle);
    }

    /**
     * Chooses the enter button's label, color and enabled state from enterFlg, ticket, paidFlg and
     * liveStatus. The first branch covers free access: enterFlg 0 or 1, or enterFlg 2 with a
     * ticket of exactly 0.0. The second branch covers a paid ticket. For example, enterFlg 2 with
     * ticket 9.9 and paidFlg 0 before the start shows the ticket price and keeps the button
     * enabled.
     */
    private void updateEnterButton() {
        LiveModel liveObj = mLiveInfo.live;
        if (liveObj.enterFlg == 0 || liveObj.enterFlg == 1 || (liveObj.enterFlg == 2 && liveObj.ticket == 0.0)) {
            if (liveObj.liveStatus == 0) {
                // A not-started broadcast with no seconds left can be entered at once. Otherwise
                // the button is disabled and shows a countdown.
                if (liveObj.leftSeconds == 0) {
                    mEnterBtn.setText("进入直播间");
                    mEnterBtn.setTextColor(getResources().getColor(R.color.white));
                    mEnterBtnLayout.setEnabled(true);
                } else {
                    mCountDownIcon.setVisibility(View.VISIBLE);
                    mCountDownIcon.setImageDrawable(getResources().getDrawable(R.drawable.live_countdown_free));
                    mEnterBtn.setText("直播倒计时" + TimeFormatter.formatClock(liveObj.leftSeconds));
                    mEnterBtnLayout.setEnabled(false);
                    mEnterBtn.setTextColor(getResources().getColor(R.color.main_text_gray_darker));
                    // Each pass decrements leftSeconds, stores it back and also sends it in the
                    // message's "time" entry, delayed 1000 ms under what = 1. For example, 90
                    // seconds left shows the clock for 90, stores 89 and schedules a message
                    // carrying 89. launchLivePlayer and onDestroy remove pending what = 1 messages
                    // to stop the ticks.
                    Message msg = countDownHandler.obtainMessage();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    mLiveInfo.live.leftSeconds = mLiveInfo.live.leftSeconds - 1;
                    bundle.putLong("time", mLiveInfo.live.leftSeconds);
                    msg.setData(bundle);
                    countDownHandler.sendMessageDelayed(msg, 1000);
                }
            } else if (liveObj.liveStatus == 1) {
                mEnterBtn.setText("进入直播间");
                mEnterBtnLayout.setEnabled(true);
                mEnterBtn.setTextColor(getResources().getColor(R.color.white));
            } else if (liveObj.liveStatus == 2) {
                mEnterBtn.setText("直播已结束");
                mEnterBtnLayout.setEnabled(false);
                // After the broadcast has ended, the bottom bar is hidden too, so the question
                // list can no longer be opened from here.
                mEnterLiveBottomBar.setVisibility(View.GONE);
                mEnterBtn.setTextColor(getResources().getColor(R.color.main_text_gray_darker));
            }
        } else if (liveObj.enterFlg == 2) {
            // paidFlg 0 means the ticket is not bought. Before the start the button is enabled and
            // shows the price. A non-zero recommendBonus adds the cash-back amount to the label.
            if (mLiveInfo.paidFlg == 0) {
                if (liveObj.liveStatus == 0) {
                    if (mLiveInfo.recommendBonus == 0.0) {
                        mEnterBtn.setText("门票" + NumberUtil.formatTwoDecimals(liveObj.ticket) + "元");
                    } else {
                        mEnterBtn.setText("门票" + NumberUtil.formatTwoDecimals(liveObj.ticket) + "元(推荐返现" + NumberUtil.formatTwoDecimals(mLiveInfo.recommendBonus) + "元)");
                    }
                    mEnterBtnLayout.setEnabled(true);
                    mEnterBtn.setTextColor(getResources().getColor(R.color.white));
                } else if (liveObj.liveStatus == 1) {
                    mEnterBtn.setText("进入直播间");
                    mEnterBtnLayout.setEnabled(true);
                    mEnterBtn.setTextColor(getResources().getColor(R.color.white));
                } else if (liveObj.liveStatus == 2) {
                    mEnterBtn.setText("直播已结束");
                    mEnterBtnLayout.setEnabled(false);
                    mEnterBtn.setTextColor(getResources().getColor(R.color.main_text_gray_darker));
                    mEnterLiveBottomBar.setVisibility(View.GONE);
                }
            } else if (mLiveInfo.paidFlg == 1) {
                // A ticket bought in advance shows the same countdown as a free broadcast, but
                // with the prepaid icon and a "pre-purchase succeeded" prefix.
                if (liveObj.liveStatus == 0) {
                    if (liveObj.leftSeconds == 0) {
                        mEnterBtn.setText("进入直播间");
                        mEnterBtnLayout.setEnabled(true);
                        mEnterBtn.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        mCountDownIcon.setVisibility(View.VISIBLE);
                        mCountDownIcon.setImageDrawable(getResources().getDrawable(R.drawable.live_countdown_prepaid));
                        mEnterBtn.setText("预购成功，直播倒计时" + TimeFormatter.formatClock(liveObj.leftSeconds));
                        mEnterBtnLayout.setEnabled(false);
                        mEnterBtn.setTextColor(getResources().getColor(R.color.main_text_gray_darker));
                        Message msg = countDownHandler.obtainMessage();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        mLiveInfo.live.leftSeconds = mLiveInfo.live.leftSeconds - 1;
                        bundle.putLong("time", mLiveInfo.live.leftSeconds);
                        msg.setData(bundle);
                        countDownHandler.sendMessageDelayed(msg, 1000);
                    }
                } else if (liveObj.liveStatus == 1) {
                    mEnterBtn.setText("进入直播间");
                    mEnterBtnLayout.setEnabled(true);
                    mEnterBtn.setTextColor(getResources().getColor(R.color.white));
                } else if (liveObj.liveStatus == 2) {
                    mEnterBtn.setText("直播已结束");
                    mEnterBtnLayout.setEnabled(false);
                    mEnterBtn.setTextColor(getResources().getColor(R.color.main_text_gray_darker));
                    mEnterLiveBottomBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mqz_item_left_layout: {
                handleBack();
                break;
            }
            // Free access enters directly with coupon flag 0. A paid ticket that is already bought
            // enters with flag 1 when the user holds at least one valid live coupon, and with flag
            // 0 otherwise. An unpaid ticket resets the saved pass count and queries the balance;
            // the result comes back to onBalanceLoaded or onPayUnavailable. An ended broadcast
            // (status 2) does nothing here.
            case R.id.enter_btn: {
                mClickFlag = false;
                if (mLiveInfo != null) {
                    if (mLiveInfo.live.enterFlg == 0 || mLiveInfo.live.enterFlg == 1 || (mLiveInfo.live.enterFlg == 2 && mLiveInfo.live.ticket == 0.0)) {
                        LiveApi.getInstance().enterLive(mLiveInfo.live.id, 0);
                    } else {
                        if (mLiveInfo.live.liveStatus == 0) {
                            if (mLiveInfo.paidFlg == 1) {
                                if (mLiveInfo.validLiveCouponCnt > 0) {
                                    LiveApi.getInstance().enterLive(mLiveInfo.live.id, 1);
                                } else {
                                    LiveApi.getInstance().enterLive(mLiveInfo.live.id, 0);
                                }
                            } else {
                                LiveApi.saveLivePassCount(0);
                                PayManager.init(getActivity()).queryBalance(mStatusIcon, this, this);
                            }
                        } else if (mLiveInfo.live.liveStatus == 1) {
                            if (mLiveInfo.paidFlg == 1) {
                                if (mLiveInfo.validLiveCouponCnt > 0) {
                                    LiveApi.getInstance().enterLive(mLiveInfo.live.id, 1);
                                } else {
                                    LiveApi.getInstance().enterLive(mLiveInfo.live.id, 0);
                                }
                            } else {
                                LiveApi.saveLivePassCount(0);
                                PayManager.init(getActivity()).queryBalance(mStatusIcon, this, this);
                            }
                        }
                    }
                }
                break;
            }
            // Retry from the error view shown for code 1001; it sends the same request as
            // initViews.
            case R.id.txtError: {
                LiveApi.getInstance().getLive();
                break;
            }
            case R.id.second_button: {
                // Carries the quiz bet amount into the recharge screen so it can be prefilled.
                Intent rechargeIntent = new Intent();
                rechargeIntent.putExtra("money", mQuizModel.betMoney);
                rechargeIntent.setClass(getActivity(), RechargeActivity.class);
                startActivity(rechargeIntent);
                MessageDialog.dismiss();
                break;
            }
            case R.id.first_button: {
                MessageDialog.dismiss();
                break;
            }
            case R.id.brief_layout: {
                // Relies on the line count reporting BRIEF_MAX_LINES while collapsed. For example,
                // a brief that fills 5 lines collapses to 2 on a click; then the count reads 2 and
                // the next click expands it again. A brief of only 1 line matches neither branch,
                // so nothing changes.
                int briefLines = mAnchorBrief.getLineCount();
                if (briefLines == BRIEF_MAX_LINES) {
                    mBriefToggle.setText("收起");
                    mAnchorBrief.setMaxLines(Integer.MAX_VALUE);
                    mBriefToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.live_brief_collapse));
                } else if (briefLines > BRIEF_MAX_LINES) {
                    mBriefToggle.setText("更多");
                    mAnchorBrief.setMaxLines(BRIEF_MAX_LINES);
                    mBriefToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.live_brief_expand));
                }
                break;
            }
            case R.id.description_layout: {
                // Same toggle as the brief, with a limit of 3 lines for the live description.
                int descriptionLines = mLiveBrief.getLineCount();
                if (descriptionLines == DESCRIPTION_MAX_LINES) {
                    mDescriptionToggle.setText("收起");
                    mLiveBrief.setMaxLines(Integer.MAX_VALUE);
                    mDescriptionToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.live_description_collapse));
                } else if (descriptionLines > DESCRIPTION_MAX_LINES) {
                    mDescriptionToggle.setText("更多");
                    mLiveBrief.setMaxLines(DESCRIPTION_MAX_LINES);
                    mDescriptionToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.live_description_expand));
                }
                break;
            }
            // Clicked from the coupon MessagePopup shown by onBalanceLoaded: it enters with coupon
            // flag 1.
            case R.id.title: {
                MessagePopup.hide();
                LiveApi.getInstance().enterLive(mLiveInfo.live.id, 1);
                break;
            }
            // The other choice in that popup: pay for the ticket instead. The (int) cast drops the
            // fraction, so a ticket of 9.9 is charged and shown as 9 coins.
            case R.id.confirm_text: {
                String priceHtml = "购买直播门票需<font color='#eb4e61'>" + (int) mLiveInfo.live.ticket + "</font>疯币";
                PayManager.init(getActivity()).pay(mCouponItem, (int) mLiveInfo.live.ticket, mStatusIcon, this, priceHtml);
                MessagePopup.hide();
                break;
            }
            // Reads the amounts the PayManager left in its static fields. If the coins already
            // cover the ticket, it enters with flag 0. Otherwise it marks paying and starts a
            // top-up: with the cash amount when cash is above 0, or with -1 for both leading
            // arguments when there is no cash part. For example, ticket 30 with 20 coins and 10
            // cash calls chargeCoin(1, 10, balance, ...).
            case R.id.popup_purchase_option1_layer: {
                mPayFlag = false;
                int payCrazyCoin = PayManager.crazyCoinPaid;
                double payBalance = PayManager.balancePaid;
                int payCash = PayManager.cashPaid;
                if (payCrazyCoin >= mLiveInfo.live.ticket) { // 够钱
                    LiveApi.getInstance().enterLive(mLiveInfo.live.id, 0);
                } else {
                    PayManager.paying = true;
                    if (payCash > 0)
                    PayManager.init(getActivity()).chargeCoin(1, payCash, payBalance, mWXApi, this, "live_ticket_recharge");
                    else
                    PayManager.init(getActivity()).chargeCoin(-1, -1.0, payBalance, mWXApi, this, "live_ticket_recharge");
                }
                break;
            }
            case R.id.start_button_layout: {
                // Needs mQuizModel to have at least one category. The first category id is used
                // both as the service's current category and as the fetch target, with -1 meaning
                // no hidden category.
                int quizId = mQuizModel.categories.get(0).id;
                QuizService.getInstance().setCatId(quizId);
                fetchQuiz(quizId, mQuizModel.uuid, mQuizModel.betMoney, CouponQuizPopup.selectedCouponId, -1);
                break;
            }
            // Runs the same access checks as the enter button, but a granted case requests a page
            // of questions instead of entering. It sets mClickFlag first so that a later enter
            // reply from this flow does not start the chat login.
            case R.id.bottom_bar: {
                mClickFlag = true;
                if (mLiveInfo != null) {
                    if (mLiveInfo.live.enterFlg == 0 || mLiveInfo.live.enterFlg == 1 || (mLiveInfo.live.enterFlg == 2 && mLiveInfo.live.ticket == 0.0)) {
                        LiveApi.getInstance().getLiveQuestionsPaged(mLiveInfo.live.id, pageIndex, pageSize);
                    } else {
                        if (mLiveInfo.live.liveStatus == 0) {
                            if (mLiveInfo.paidFlg == 1) {
                                LiveApi.getInstance().getLiveQuestionsPaged(mLiveInfo.live.id, pageIndex, pageSize);
                            } else {
                                LiveApi.saveLivePassCount(0);
                                PayManager.init(getActivity()).queryBalance(mStatusIcon, this, this);
                            }
                        } else if (mLiveInfo.live.liveStatus == 1) {
                            if (mLiveInfo.paidFlg == 1) {
                                LiveApi.getInstance().getLiveQuestionsPaged(mLiveInfo.live.id, pageIndex, pageSize);
                            } else {
                                LiveApi.saveLivePassCount(0);
                                PayManager.init(getActivity()).queryBalance(mStatusIcon, this, this);
                            }
                        }
                    }
                }
                break;
            }
            case R.id.history_text: {
                Intent myIntent = new Intent();
                myIntent.setClass(getActivity(), HistoryLiveMoreActivity.class);
                startActivity(myIntent);
                break;
            }
            // Both share entry points only request the share text. LiveTextResponse then stores
            // the link and opens the share menu.
            case R.id.action_button: {
                if (mLiveInfo != null) {
                    LiveApi.getInstance().shareLive(mLiveInfo.live.id);
                }
                break;
            }
            case R.id.mqz_item_right_layout: {
                if (mLiveInfo != null) {
                    LiveApi.getInstance().shareLive(mLiveInfo.live.id);
                }
                break;
            }
            // The share title uses a sign-up prefix before the start (status 0) and a live prefix
            // otherwise. This option also sends a body made of the anchor name, anchor title and
            // live description; the red option below sends no body.
            case R.id.menu_gray_option: {
                if (mLiveInfo != null) {
                    TaskBonusPopup.hide();
                    String title = "";
                    String content = "";
                    if (mLiveInfo.live.liveStatus == 0) {
                        title = "直播报名 | " + mLiveInfo.live.anchor.anchorName + "：" + mLiveInfo.live.liveTitle;
                        content = mLiveInfo.live.anchor.anchorName + "- " + mLiveInfo.live.anchor.anchorTitle + "| " + mLiveInfo.live.liveDescription;
                    } else {
                        title = "直播 | " + mLiveInfo.live.anchor.anchorName + "：" + mLiveInfo.live.liveTitle;
                        content = mLiveInfo.live.anchor.anchorName + "- " + mLiveInfo.live.anchor.anchorTitle + "| " + mLiveInfo.live.liveDescription;
                    }
                    ShareUtil.share(getActivity(), title, content , "", mShareUrl, 2, mLiveInfo.live.id + "");
                    MenuWithoutTopPopup.dismiss();
                }
                break;
            }
            case R.id.menu_red_option: {
                if (mLiveInfo != null) {
                    TaskBonusPopup.hide();
                    String title = "";
                    if (mLiveInfo.live.liveStatus == 0) {
                        title = "直播报名 | " + mLiveInfo.live.anchor.anchorName + "：" + mLiveInfo.live.liveTitle;
                    } else {
                        title = "直播 | " + mLiveInfo.live.anchor.anchorName + "：" + mLiveInfo.live.liveTitle;
                    }
                    ShareUtil.share(getActivity(), title, "", mShareUrl, 2, mLiveInfo.live.id + "");
                    MenuWithoutTopPopup.dismiss();
                }
                break;
            }
            case R.id.close_button: {
                TaskBonusPopup.hide();
                break;
            }
            case R.id.quiz_button_layout: {
                CouponQuizPopup.dismiss();
                break;
            }
            // Leaving the question list opens the answer popup for the current live.
            case R.id.live_question_list_bottom: {
                QuestionListPopup.dismiss();
                LiveAnswerPopup.show(getActivity(), mBriefLayout, mLiveInfo.live, null, false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * An open share menu is closed first, so back closes the menu before it closes the activity.
     */
    private void handleBack() {
        if (MenuWithoutTopPopup.isShowing()) {
            MenuWithoutTopPopup.dismiss();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Builds the request parameters as strings and posts them to "quiz"/"fetch2" through a
     * QuizFetchCallback that also gets the bet amount. lastCatId -1 means there is no previous
     * category, so "hideFlg" is sent only for other values. For example, fetchQuiz(5, uuid, 100,
     * 0, -1) sends catId "5", betMoney "100" and couponId "0", with no hideFlg.
     */
    public void fetchQuiz(int catId, String quizUuid, int betMoney, int couponId, int lastCatId) {
        if (mQuizFetchingFlag) {
            ToastUtil.showToast(getActivity(), "正在获取题目，请稍后");
            return;
        }
        // The flag is set before the request goes out, so a second tap during the request is
        // turned away.
        mQuizFetchingFlag = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("catId", "" + catId);
        params.put("quizUuid", quizUuid);
        params.put("betMoney", "" + betMoney);
        params.put("couponId", "" + couponId);
        if (lastCatId != -1) {
            params.put("hideFlg", "" + lastCatId);
        }
        new QuizFetchCallback(this, betMoney).postSigned("quiz", "fetch2", params);
    }

    @Override
    public void onBalanceLoaded(UserBalancePageResult result) {
        mCouponItem = result;
        if (mLiveInfo.validLiveCouponCnt > 0) {
            MessagePopup.show(getActivity(), mStatusIcon, this,
                    "使用星桥学堂-直播券免费观看本次直播", "确定使用", "不使用");
        } else {
            String priceHtml = "购买直播门票需<font color='#eb4e61'>" + (int) mLiveInfo.live.ticket + "</font>疯币";
            PayManager.init(getActivity()).pay(this.mCouponItem, (int) mLiveInfo.live.ticket, mStatusIcon, this, priceHtml);
        }
    }

    @Override
    public void launchLivePlayer() {
        Intent crovoodLiveIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("live_config", mLiveInfo);
        bundle.putSerializable("live_info", mLiveInfoDetail);
        LiveApi.saveLiveInfo(mLiveInfo.live);
        crovoodLiveIntent.putExtras(bundle);
        if (mLiveInfo.recommendBonus == 0.0) {
            crovoodLiveIntent.putExtra("isHaveRecommendBonus", false);
        } else {
            crovoodLiveIntent.putExtra("isHaveRecommendBonus", true);
        }
        // go to live screen
        int screenMode = mLiveInfo.live.screenMode;
        if (screenMode == 1) {
            crovoodLiveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            crovoodLiveIntent.setClass(getActivity(), CourseLivePlayerLandscapeActivity.class);
        } else if (screenMode == 2) {
            crovoodLiveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            crovoodLiveIntent.setClass(getActivity(), CourseLivePlayerActivity.class);
        }
        startActivity(crovoodLiveIntent);
        countDownHandler.removeMessages(1);
        mLoginFlag = false;
        dismissProgress();
    }

    @Override
    public void onPayUnavailable() {
        if (mLiveInfo.live.liveStatus == 0) {
            if (mLiveInfo.validLiveCouponCnt > 0) {
                LiveApi.getInstance().enterLive(mLiveInfo.live.id, 1);
            } else {
                LiveApi.getInstance().enterLive(mLiveInfo.live.id, 0);
            }
        } else if (mLiveInfo.live.liveStatus == 1) {
            if (mLiveInfo.validLiveCouponCnt > 0) {
                LiveApi.getInstance().enterLive(mLiveInfo.live.id, 1);
            } else {
                LiveApi.getInstance().enterLive(mLiveInfo.live.id, 0);
            }
        }
    }

    public void onEventMainThread(LiveCommitAnswerResponse response) {
        // Code 0 with needThirdPay 0 closes the answer popup. Any other non-zero needThirdPay
        // leaves it open. A failed code shows a "system busy" toast.
        if (response.code == 0) {
            if (response.commitAnswer.needThirdPay == 0) {
                LiveAnswerPopup.dismiss();
            }
        } else {
            ToastUtil.showToast(getActivity(), "系统繁忙，请稍后再试");
        }
    }

    /**
     * Closes the purchase popup on every reply, success or failure.
     */
    public void onEventMainThread(LiveEnterResponse response) {
        PurchasePopup.hide();
        if (response.code == 0) {
            // Before the start, a success means the ticket was bought or reserved. When a
            // recommend bonus exists and the ticket was unpaid, the bonus rules are fetched and
            // the button switches to the prepaid countdown. When it was already paid, the server
            // message is shown, or a "not started yet" fallback if the message is empty.
            if (mLiveInfo.live.liveStatus == 0) {
                if (mLiveInfo.recommendBonus != 0.0) {
                    if (mLiveInfo.paidFlg == 0) {
                        LiveApi.getInstance().getBonusRule(mLiveInfo.live.id);
                        mLiveInfo.paidFlg = 1;
                        updateEnterButton();
                    } else {
                        String alertInfo = StringFallbacks.firstNonEmpty(response.message, "直播还未开始");
                        ToastUtil.showToast(getActivity(), alertInfo);
                    }
                }
                LiveApi.saveLivePassCount(0);
            } else {
                // Once live, the ticket counts as paid. The chat login starts only when prePayFlg
                // is 0, no login is running and the flow came from the enter button. The player
                // opens later from launchLivePlayer.
                mLiveInfo.paidFlg = 1;
                updateEnterButton();
                mLiveInfoDetail = response.enterLive;
                if (mLiveInfoDetail.prePayFlg != 1 && mLiveInfoDetail.prePayFlg == 0) {
                    // 登录
                    if (!mLoginFlag) {
                        if (!mClickFlag) {
                            ChatLoginManager.getInstance().login(mLiveInfoDetail.userinfo.userid, mLiveInfoDetail.userinfo.userSig, this);
                            showProgress("正在登录");
                            mLoginFlag = true;
                        }
                        mLiveInfo.paidFlg = 1;
                        updateEnterButton();
                    } else {
                        ToastUtil.showToast(getActivity(), "正在登录，请耐心等待");
                    }
                }
            }
        } else {
            String alertInfo = StringFallbacks.firstNonEmpty(response.message, "直播还未开始");
            ToastUtil.showToast(getActivity(), alertInfo);
        }
    }

    public void onEventMainThread(LiveGetResponse response) {
        // Any reply ends the loading progress. Code -131 is ignored without a message. Code 1001
        // swaps in the error view with its retry click. Any other failure shows the server message
        // or a fallback.
        dismissProgress();
        if (response.code == 0) {
            mContentScroll.setVisibility(View.VISIBLE);
            mToggleLayout.hide();
            // Overwrites the earlier live data, so a retry re-renders everything from the new
            // reply.
            mLiveInfo = response.live;
            refreshContent();
        } else if (response.code != -131) {
            if (response.code == 1001) {
                mToggleLayout.show();
                mContentScroll.setVisibility(View.GONE);
            } else {
                String alertInfo = StringFallbacks.firstNonEmpty(response.message, "获取直播详情失败");
                ToastUtil.showToast(getActivity(), alertInfo);
            }
        }
    }

    public void onEventMainThread(LiveCountResponse response) {
        if (response.code == 0) {
            LiveAnswerPopup.showRank(response.count);
        } else {
            ToastUtil.showToast(getActivity(), "获取数据失败");
        }
    }

    public void onEventMainThread(LiveQuestionListResponse response) {
        // On success, a popup that is already open either takes the new page or, for an empty
        // page, switches the list to its finished state. Otherwise the popup opens with this first
        // page and gets listeners holding this fragment. A failed code is not reported.
        if (QuestionListPopup.refreshLayout != null) {
            QuestionListPopup.refreshLayout.a();
        }
        if (response.code == 0) {
            List<GetQuestionModel> questions = response.questionList;
            if (QuestionListPopup.isShowing()) {
                if (questions.size() > 0) {
                    QuestionListPopup.recyclerView.setLoadCompleteState();
                    QuestionListPopup.questionAdapter.a(questions, true);
                } else {
                    QuestionListPopup.recyclerView.setLoadFinishState();
                }
            } else {
                QuestionListPopup.show(false, getActivity(), mBriefLayout, this, questions, new LiveSubscribeListener(this), new LiveRefreshListener(this), pageSize);
            }
        }
    }

    /**
     * Shows the bonus rules requested after an advance ticket purchase. A failed code is ignored.
     */
    public void onEventMainThread(LiveTaskBonusRulesResponse response) {
        if (response.code == 0) {
            TaskBonusRuleModels bonusRule = response.taskBonusRules;
            TaskBonusPopup.show(false, getActivity(), mStatusIcon, this, bonusRule);
        }
    }

    /**
     * The share link must be stored before the menu opens, because both menu options read
     * mShareUrl.
     */
    public void onEventMainThread(LiveTextResponse response) {
        if (response.code == 0) {
            mShareUrl = response.text;
            MenuWithoutTopPopup.show(mStatusIcon, getActivity(), this);
        } else {
            ToastUtil.showToast(getActivity(), "获取分享信息失败，请稍后再试");
        }
    }

    /**
     * Checks the balance against the amount typed in the answer popup. If the total balance covers
     * it, the question is submitted with a charge and -1 as the last argument. Otherwise the
     * recharge screen opens with the question, amount and live id, so the submit can continue
     * after topping up. For example, a balance of 50.0 and an amount of 80 opens recharge with
     * money 80.
     */
    public void onEventMainThread(UserBalanceSimpleResult response) {
        if (response.code == 0) {
            double balance = BalanceUtil.totalBalance(response.balance);
            String question = LiveAnswerPopup.questionEdit.getText().toString();
            // A non-integer amount shows a toast and stops the submit.
            int amount;
            try {
                amount = Integer.parseInt(LiveAnswerPopup.amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtil.showToast(getActivity(), "请输入正确的金额");
                return;
            }
            if (balance >= amount) { // 够钱
                LiveApi.getInstance().commitLiveQuestionWithCharge(mLiveInfo.live.id, amount, question, -1);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RechargeActivity.class);
                intent.putExtra("isLive", true);
                intent.putExtra("question", question);
                intent.putExtra("money", amount);
                intent.putExtra("live_id", mLiveInfo.live.id);
                startActivity(intent);
            }
        } else {
            ToastUtil.showToast(getActivity(), "获取账户信息失败，请重新提交");
        }
    }

    /**
     * Created at construction, so it already exists when updateEnterButton first schedules a tick.
     */
    Handler countDownHandler = new CountdownHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in initViews.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(lPayReceiver);
        getActivity().unregisterReceiver(liveFinishReceiver);
        // Drops the pending countdown tick so it is not delivered after the fragment is destroyed.
        countDownHandler.removeMessages(1);
    }
}

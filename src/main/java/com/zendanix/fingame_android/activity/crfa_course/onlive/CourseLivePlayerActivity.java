/*
 * Runs a viewer's screen for a live course broadcast. It plays the anchor's FLV stream, joins the
 * room's chat group, and reacts to the room messages that arrive through the ChatMessageListener
 * callbacks: chat, joins, stream up and down, gifts, quiz questions and PK rounds. Button taps go
 * through one onClick switch. Most cases fire a LiveApi, QuizService, BalanceApi or ChargeApi
 * request, and the results come back as EventBus events to the onEventMainThread overloads, which
 * open the matching popup or activity. Those handlers write shared state (current PK, current
 * question, quiz list, balance, paging offsets) that later clicks read, so many clicks depend on
 * an earlier response having arrived. Two broadcasts, "quiz_finish" and "pay_live_question", and a
 * Handler for delayed work tie the steps together; onCreate registers them and onDestroy releases
 * them.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.adapter.live.LiveMessageAdapter;
import com.zendanix.fingame_android.adapter.live.UserListAdapter;
import com.zendanix.fingame_android.api.BalanceApi;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.chat.ChatLoginManager;
import com.zendanix.fingame_android.chat.ChatManager;
import com.zendanix.fingame_android.chat.ChatMessageListener;
import com.zendanix.fingame_android.chat.TCSimpleUserInfo;
import com.zendanix.fingame_android.response.payment.PaymentQueryResponse;
import com.zendanix.fingame_android.event.live.LiveAudiencesResponse;
import com.zendanix.fingame_android.event.live.LiveCommitQuestionResponse;
import com.zendanix.fingame_android.event.live.LiveCountResponse;
import com.zendanix.fingame_android.event.live.LiveEmptyResponse;
import com.zendanix.fingame_android.event.live.LivePKDetailResponse;
import com.zendanix.fingame_android.event.live.LivePKUsersResponse;
import com.zendanix.fingame_android.event.live.LivePPTsResponse;
import com.zendanix.fingame_android.event.live.LiveQuestionsResponse;
import com.zendanix.fingame_android.event.live.LiveQuizListResponse;
import com.zendanix.fingame_android.event.live.LiveQuizRankResponse;
import com.zendanix.fingame_android.event.live.LiveQuizResponse;
import com.zendanix.fingame_android.event.live.LiveTaskBonusRuleResponse;
import com.zendanix.fingame_android.event.live.LiveTokenResponse;
import com.zendanix.fingame_android.event.live.LiveUrlResponse;
import com.zendanix.fingame_android.event.quiz.QuizAnswerResponse2;
import com.zendanix.fingame_android.event.quiz.QuizCurrentResponse;
import com.zendanix.fingame_android.b.userbalance.UserBalanceResult;
import com.zendanix.fingame_android.b.userbalance.UserBalanceStatsResult;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.model.live.CompositeKey;
import com.zendanix.fingame_android.model.live.EnterLiveModel;
import com.zendanix.fingame_android.model.live.GetLiveModel;
import com.zendanix.fingame_android.model.live.GetQuestionModel;
import com.zendanix.fingame_android.model.live.GiftReceiveModel;
import com.zendanix.fingame_android.model.live.PKDetailModel;
import com.zendanix.fingame_android.model.live.PKInfoModel;
import com.zendanix.fingame_android.model.live.PKUserInfoModel;
import com.zendanix.fingame_android.model.live.PKUsersModel;
import com.zendanix.fingame_android.model.live.PPTModel;
import com.zendanix.fingame_android.model.live.TaskBonusRuleModels;
import com.zendanix.fingame_android.model.live.UserInfoLiveModel;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.JsonUtil;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;
import com.zendanix.fingame_android.util.dialog.ConfirmDialog;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CounterPopup;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.GiftPopup;
import com.zendanix.fingame_android.util.popup.LiveAnswerPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.PKDetailPopup;
import com.zendanix.fingame_android.util.popup.PayConfirmPopup;
import com.zendanix.fingame_android.util.popup.PkInfoPopup;
import com.zendanix.fingame_android.util.popup.PopupQueue;
import com.zendanix.fingame_android.util.popup.QuestionListPopup;
import com.zendanix.fingame_android.util.popup.QuizCountdownPopup;
import com.zendanix.fingame_android.util.popup.QuizDetailPopup;
import com.zendanix.fingame_android.util.popup.QuizIntroPopup;
import com.zendanix.fingame_android.util.popup.QuizPopup;
import com.zendanix.fingame_android.util.popup.QuizRankPopup;
import com.zendanix.fingame_android.util.popup.TaskBonusPopup;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.zendanix.fingame_android.widget.onlive.InputDialog;
import com.zendanix.fingame_android.widget.onlive.LiveRoomCallback;
import com.zendanix.fingame_android.widget.onlive.MarqueeTextView;
import com.zendanix.fingame_android.widget.onlive.giftlib.widget.GiftFrameLayout;
import com.zendanix.fingame_android.widget.onlive.giftlib.widget.GiftManager;
import com.zendanix.fingame_android.widget.onlive.giftlib.widget.GiftMessageModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.TIMMessage;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the chat listener added to ChatManager and as the LiveRoomCallback given to
 * InputDialog. It is also passed as the click listener to its own views and to dialogs and popups,
 * which is why onClick handles ids from several layouts.
 */
public class CourseLivePlayerActivity extends BaseActivity implements ChatMessageListener, LiveRoomCallback {
    /**
     * 最大等待进入用户个数
     */
    private final int maxPendingJoins = 20;
    /**
     * 最多可显示的进入用户队列
     */
    private final int joinQueueLimit = 10;
    /**
     * 聊天消息列表
     */
    ArrayList<CompositeKey> messageList = new ArrayList<CompositeKey>();
    /**
     * 聊天消息适配器
     */
    LiveMessageAdapter viewerAdapter;
    /**
     * 下一页
     */
    int pageIndex = 0;
    /**
     * 每页获取数量
     */
    int pageSize = 20;
    /**
     * 无更多数据
     */
    boolean noMoreData = false;
    /**
     * Root of the inflated layout. The question list, PK detail and ask-question popups are
     * anchored to it rather than to dialogAnchorView.
     */
    private View rootView;
    /**
     * 是否包含直播推荐返利
     */
    private boolean hasRecommendBonus;
    /**
     * Not reassigned anywhere in this class; it is forwarded as the first argument of several
     * popup show calls.
     */
    private boolean isPortrait = false;
    /**
     * 礼物控制器
     */
    private GiftManager giftController;
    /**
     * 礼物层
     */
    private GiftFrameLayout giftFrameOne;
    /**
     * 礼物层
     */
    private GiftFrameLayout giftFrameTwo;
    /**
     * Single-line banner for chat from userType 1. It stays hidden until the first such message,
     * then stays visible with only the latest text.
     */
    private LinearLayout assistantMsgLayout;
    /**
     * Single-line banner for chat from userType 2, handled the same way as the userType 1 banner.
     */
    private LinearLayout viewerMsgLayout;
    /**
     * Render target handed to each new TXLivePlayer in startPlay; its onDestroy runs on both exit
     * paths.
     */
    private TXCloudVideoView videoView;
    private CircleImageNoBorderView anchorAvatar;
    private RecyclerView chatRecyclerView;
    /**
     * Its click fetches the balance, and it is the anchor view for the gift counter popup.
     */
    private ImageView actionButtonOne;
    private ImageView followButton;
    private ImageView likeButton;
    private ImageView shopButton;
    private ImageView chatInputButton;
    /**
     * Its click opens the exit confirmation. Most popups and the share menu also use it as their
     * anchor.
     */
    private ImageView dialogAnchorView;
    private ListView messageListView;
    /**
     * Holds the viewer count as plain digits. onMessageReceived parses it back with
     * Integer.parseInt to add one per join, so nothing but a number may be written into it.
     */
    private TextView viewerCountText;
    private TextView assistantMsgText;
    private TextView viewerMsgText;
    private TextView anchorNameText;
    /**
     * Created in initViews. showInputDialog hides bottomBar while it is open, and its dismiss
     * listener shows bottomBar again.
     */
    private InputDialog inputDialog;
    /**
     * 观众列表适配器
     */
    UserListAdapter chatAdapter;

    /**
     * 播放
     */
    private TXLivePlayer livePlayer;

    /**
     * 播放配置
     */
    private TXLivePlayConfig playConfig;
    /**
     * Created while the activity is constructed on the UI thread, so it posts to the main looper.
     * postChatMessage uses it so messageList is only changed on that thread.
     */
    protected Handler mainHandler = new Handler();

    /**
     * 首先进入房间时的信息;返回当前用户的用户信息和当前直播的个人信息和直播信息!
     */
    private EnterLiveModel enterLiveInfo;
    /**
     * 直播流信息
     */
    GetLiveModel liveConfig;
    /**
     * 聊天管理器
     */
    private ChatManager chatManager;
    /**
     * 延时进入处理
     */
    Handler delayHandler;
    /**
     * 最后的头像地址
     */
    private String lastAvatarUrl;
    /**
     * 是否可以发礼物
     */
    boolean canSendGift;
    /**
     * 是否可以点赞
     */
    private boolean canSendPraise;
    /**
     * 当前题目序号
     */
    private int quizIndex;
    /**
     * 广播监听
     */
    private BroadcastReceiver quizFinishReceiver;
    /**
     * Tip bar for the current quiz question; tapping it opens QuizDetailPopup with
     * currentQuestion, which can be null.
     */
    private LinearLayout questionLayout;
    private MarqueeTextView questionText;
    /**
     * 当前题目
     */
    QuizModel currentQuestion;
    /**
     * Zero-based page of PK participants now displayed. It takes the value of pkPageNo only when a
     * LivePKUsersResponse returns at least one user, and each PK detail response resets it to 0.
     */
    private int quizPageIndex;
    /**
     * 每页挑战人数
     */
    private int pkPageSize;
    /**
     * 挑战总页数
     */
    private int pkTotalPages;
    private final int unusedLimit;
    /**
     * 分享地址
     */
    private String shareUrl;
    /**
     * 是否为PK分享
     */
    private boolean isPkShare;
    /**
     * Tapping it requests the room's question list starting from startIndex.
     */
    private LinearLayout donateLayout;
    /**
     * Shown only when the attachments response holds at least one slide; its click hands pptList
     * to PPTNormalActivity.
     */
    private ImageView pptButton;
    /**
     * Set from LivePPTsResponse; it is null until that response arrives.
     */
    private ArrayList<PPTModel> pptList;
    /**
     * 用户余额
     */
    private UserBalanceModel userBalance;
    /**
     * Accumulates every quiz page delivered by LiveQuizListResponse. quizIndex indexes into it,
     * and nextQuestion walks it in order.
     */
    private ArrayList<QuizModel> quizList;
    private final int giftLimit;
    /**
     * 直播间问题每页数量
     */
    int pageLimit;
    /**
     * Offset into the room question list. Load-more adds pageLimit and refresh resets it to 0, so
     * two load-mores give offsets 0, 60 and 120.
     */
    private int startIndex;
    /**
     * Overlay shown while no stream is playing; it is hidden again whenever playback starts or
     * restarts.
     */
    private LinearLayout streamStatusLayout;
    /**
     * Shows ic_no_anchor_icon when the room opens with streamFlg 0, and the empty_page image when
     * the stream drops.
     */
    private ImageView streamStatusIcon;
    /**
     * Current PK round. It is set from the enter data and from PK room messages, and changed by
     * widget callbacks. Clicks and responses that read pkInfo.id or its status need it to be
     * non-null.
     */
    private PKInfoModel pkInfo;
    /**
     * Detail from the last successful LivePKDetailResponse; the PK share title reads its
     * correctFlg.
     */
    private PKDetailModel pkDetail;
    /**
     * Entry to the PK detail. updatePkInfo and the status 3 widget callback hide it; several PK
     * clicks show it again.
     */
    private ImageView pkEntryButton;
    /**
     * 是否为第一页挑战页面
     */
    private boolean isFirstPkPage;
    /**
     * Page asked for by the last listPkUsers call from the page arrows. It becomes quizPageIndex
     * only when that page comes back non-empty.
     */
    private int pkPageNo;
    /**
     * PK quiz from the last successful LiveQuizResponse. QuizAnswerResponse2 shows its answer
     * popup for this quiz, not for currentQuestion.
     */
    private QuizModel currentQuiz;
    /**
     * Action buttons along the bottom. They are hidden while the input dialog is open.
     */
    LinearLayout bottomBar;
    /**
     * Bet amount saved when a quiz request fails with code -12580. The message dialog's second
     * button passes it to RechargeActivity as "money".
     */
    private int rechargeMoney;
    /**
     * Queue of joined users waiting to be announced. Index 0 is the user being shown, and
     * onMessageReceived adds users only while fewer than maxPendingJoins (20) are waiting.
     */
    ArrayList<TCSimpleUserInfo> pendingJoinUsers = new ArrayList<>();
    /**
     * Created at the start of onCreate. resetHelpers and onExitRequested call it directly, so
     * neither may run before onCreate.
     */
    private QuizCountdownPopup quizHelper;
    /**
     * 微信支付相关
     */
    private static IWXAPI wxApi;
    /**
     * Receives "pay_live_question" after a recharge started from the ask-question flow and submits
     * the saved question.
     */
    private BroadcastReceiver payReceiver;

    /**
     * 构造函数
     */
    public CourseLivePlayerActivity() {
        // Handler for delayed work: message 1 announces the next queued join, and message 2
        // re-enables gift sending.
        delayHandler = new com.zendanix.fingame_android.activity.crfa_course.onlive.LivePlayerEnterHandler(this);
        // Both start true, so the first praise and the first gift are allowed without waiting.
        canSendGift = true;
        canSendPraise = true;
        // Receiver for "quiz_finish"; onCreate registers it and onDestroy unregisters it.
        quizFinishReceiver = new LivePlayerUuidReceiver(this);
        quizPageIndex = 0;
        // Five PK users per page. LivePKUsersResponse uses a literal 5 both to count pages and to
        // detect a full page, so the two values must stay equal.
        pkPageSize = 5;
        // Starts at one page; it is recomputed from totalCnt on the first user-list response after
        // each PK detail load.
        pkTotalPages = 1;
        unusedLimit = 5;
        isPkShare = false;
        quizList = new ArrayList<>();
        giftLimit = 100;
        // Page size for the room question list; it is also the step that load-more adds to
        // startIndex.
        pageLimit = 60;
        startIndex = 0;
        // Receiver that submits a live question after a successful recharge; registered in
        // onCreate.
        payReceiver = new com.zendanix.fingame_android.activity.crfa_course.onlive.LivePlayerStatusReceiver(this);
    }

    /**
     * 显示礼物
     *
     * @param tcSimpleUserInfo 用户信息
     * @param msg              发送信息
     */
    private void showGift(TCSimpleUserInfo tcSimpleUserInfo, GiftReceiveModel msg) {
        // Gift type 1 uses the cake image, and any other type uses the fire image.
        int resId = (msg.type == 1) ? R.drawable.gift_cake : R.drawable.gift_fire;
        // Builds the animation model from the sender's userid, nickname, avatar and VIP status,
        // with the gift description as its text, a count of 1 and the current time.
        GiftMessageModel systemMessage = new GiftMessageModel(tcSimpleUserInfo.userid + msg.type,
                msg.desc, 1, "giftPicUrl", tcSimpleUserInfo.userid + "",
                tcSimpleUserInfo.nickname, tcSimpleUserInfo.headpic, System.currentTimeMillis(), resId, tcSimpleUserInfo.vipStatus);
        // GiftManager must already have its frames from initGift, which onCreate runs before chat
        // starts.
        giftController.addGiftMessage(systemMessage);
    }

    /**
     * 更新PK信息
     *
     * @param pkInfo 新的PK信息
     */
    private void updatePkInfo(PKInfoModel pkInfo) {
        // Stored before any check, so later clicks see the new value even when the entry button
        // ends up hidden.
        this.pkInfo = pkInfo;
        // No PK at all, or a PK with status 2 and zero participants, hides the entry button and
        // sends no request.
        if (pkInfo == null || (pkInfo.totalCnt == 0 && pkInfo.status == 2)) {
            pkEntryButton.setVisibility(View.GONE);
            return;
        } else if (pkInfo.status == 1 && pkInfo.userQuizStatus == 1) {
            // Status 1 with userQuizStatus 1 calls acceptPk with id 0, -1, and zero level and bet.
            QuizService.getInstance().acceptPk(0, -1, 0, 0);
        } else if (pkInfo.status == 1 && pkInfo.userQuizStatus == 0) {
            // Status 1 with userQuizStatus 0 fetches the detail; LivePKDetailResponse then decides
            // which popup opens.
            QuizService.getInstance().getPkDetail(pkInfo.id);
        }
        // Every case not hidden above ends with the entry button visible, including statuses other
        // than 1.
        pkEntryButton.setVisibility(View.VISIBLE);
    }

    /**
     * 添加消息,并更新聊天，显示最新的内容
     *
     * @param message 文字消息
     */
    void postChatMessage(final CompositeKey message) {
        // Posted rather than applied directly, so callers on any thread can add a chat line;
        // LivePlayerMessageAppender appends it and refreshes the adapter on the main thread.
        mainHandler.post(new LivePlayerMessageAppender(this, message));
    }

    /**
     * 更新问题
     *
     * @param question 直播页面发布的问题信息
     */
    private void updateQuestion(QuizModel question) {
        // Sets currentQuestion even when it is null, so a later tap on the tip bar passes null to
        // QuizDetailPopup.
        currentQuestion = question;
        if (question != null) {
            questionLayout.setVisibility(View.VISIBLE);
            // A non-null question shows the tip bar with the "步步为盈:" prefix before its title.
            questionText.setText("步步为盈:" + question.title);
        } else {
            questionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化UI，显示消息等详情
     */
    private void initViews() {
        // Must run after setContentView and after enterLiveInfo and hasRecommendBonus are read in
        // onCreate, because initChatList reads enterLiveInfo and the like button reads the flag.
        rootView = findViewById(R.id.course_live_player);
        assistantMsgLayout = (LinearLayout) findViewById(R.id.assistant_message_layout);
        viewerMsgLayout = (LinearLayout) findViewById(R.id.viewer_message_layout);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        streamStatusLayout = (LinearLayout) findViewById(R.id.stream_status_layout);
        questionLayout = (LinearLayout) findViewById(R.id.question_tip_layout);
        questionText = (MarqueeTextView) findViewById(R.id.current_question);
        assistantMsgText = (TextView) findViewById(R.id.assistant_message_text);
        viewerMsgText = (TextView) findViewById(R.id.viewer_message_text);
        viewerCountText = (TextView) findViewById(R.id.viewer_count);
        anchorNameText = (TextView) findViewById(R.id.anchor_name);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        anchorAvatar = (CircleImageNoBorderView) findViewById(R.id.anchor_avatar);
        chatRecyclerView = (RecyclerView) findViewById(R.id.chat_list);
        actionButtonOne = (ImageView) findViewById(R.id.action_one);
        followButton = (ImageView) findViewById(R.id.follow_button);
        likeButton = (ImageView) findViewById(R.id.like_button);
        shopButton = (ImageView) findViewById(R.id.shop_button);
        chatInputButton = (ImageView) findViewById(R.id.chat_input_button);
        dialogAnchorView = (ImageView) findViewById(R.id.dialog_anchor_view);
        streamStatusIcon = (ImageView) findViewById(R.id.stream_status_icon);
        pkEntryButton = (ImageView) findViewById(R.id.pk_entry_button);
        messageListView = (ListView) findViewById(R.id.basic_message_list);
        donateLayout = (LinearLayout) findViewById(R.id.donate_layout);
        pptButton = (ImageView) findViewById(R.id.ppt_button);
        //点击图片事件监听
        pptButton.setOnClickListener(this);
        // Every one of these clicks is routed to this activity's onClick, which switches on the
        // view id.
        donateLayout.setOnClickListener(this);
        actionButtonOne.setOnClickListener(this);
        followButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        shopButton.setOnClickListener(this);
        chatInputButton.setOnClickListener(this);
        dialogAnchorView.setOnClickListener(this);
        pkEntryButton.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        // The like button opens the recommend-bonus rules, so it is shown only when the intent
        // extra says the room has them.
        if (this.hasRecommendBonus) {
            likeButton.setVisibility(View.VISIBLE);
        } else {
            likeButton.setVisibility(View.GONE);
        }
        // Fills the header and sets up both lists; enterLiveInfo and its anchor must be non-null
        // here.
        initChatList();
        inputDialog = new InputDialog(this, R.style.dialog_input);
        inputDialog.setCallback(this);
        // Restores bottomBar when the input dialog closes, however it is closed.
        inputDialog.setOnDismissListener(new LivePlayerDismissListener(this));
    }

    /**
     * 加载聊天列表
     */
    private void initChatList() {
        anchorNameText.setText(enterLiveInfo.anchor.anchorName);
        // Shows the server's viewercount plus one, so 9 is displayed as "10". The text stays
        // purely numeric because join handling parses it.
        viewerCountText.setText(((enterLiveInfo.viewercount + 1) + ""));
        ImageLoader.loadImage(this, enterLiveInfo.anchor.anchorImg,
                R.drawable.icon_default_avatar, anchorAvatar);
        // The adapter is backed by messageList itself, which LivePlayerMessageAppender changes
        // before calling notifyDataSetChanged.
        viewerAdapter = new LiveMessageAdapter(this, messageListView, messageList);
        messageListView.setAdapter(viewerAdapter);
        chatRecyclerView = (RecyclerView) findViewById(R.id.chat_list);
        // The current chat login identifier is passed to the audience strip adapter.
        chatAdapter = new UserListAdapter(this,
                ChatLoginManager.getInstance().getUserInfo().identifier);
        chatRecyclerView.setAdapter(chatAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The audience strip scrolls horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chatRecyclerView.setLayoutManager(layoutManager);
        // Pages in more audiences when the strip comes to rest at its last item.
        chatRecyclerView.setOnScrollListener(new LivePlayerScrollListener(this));
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // Any existing player is stopped, clearing its last frame, before a new one is made.
        // Repeated stream-start messages therefore replace the player instead of adding a second
        // one on videoView.
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        livePlayer = new TXLivePlayer(this);
        livePlayer.setPlayerView(videoView);
        // Always plays enterLiveInfo.flv_play_url as a live FLV stream; liveConfig plays no part
        // in choosing the URL.
        livePlayer.startPlay(enterLiveInfo.flv_play_url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        playConfig = new TXLivePlayConfig();
        // The player's cache time adjusts itself between 1 and 5 seconds; this config is applied
        // after startPlay has been called.
        playConfig.setAutoAdjustCacheTime(true);
        playConfig.setMinAutoAdjustCacheTime(1);
        playConfig.setMaxAutoAdjustCacheTime(5);
        livePlayer.setConfig(playConfig);
    }

    /**
     * 初始化聊天
     */
    private void initChat() {
        // Uses the shared ChatManager instance. The listener added here is removed in onDestroy,
        // and joinGroup in onCreate depends on chatManager being set here first.
        chatManager = ChatManager.getInstance();
        chatManager.addMessageListener(this);
    }

    /**
     * 初始化礼物控制器
     */
    private void initGift() {
        giftFrameOne = (GiftFrameLayout) findViewById(R.id.gift_layout_one);
        giftFrameTwo = (GiftFrameLayout) findViewById(R.id.gift_layout_two);
        giftController = new GiftManager(this);
        // Both frames are handed to GiftManager; this must happen before any addGiftMessage call
        // from showGift or onCmdResult.
        giftController.init(giftFrameOne, giftFrameTwo);
    }

    /**
     * 下一题
     */
    final void nextQuestion() {
        // Example: with three quizzes and quizIndex 1, the index becomes 2, quiz 2 is shown and 2
        // is saved as the pass count. The next call makes it 3, which is past the end, so the tip
        // bar is hidden and the index keeps counting up.
        quizIndex++;
        if (quizIndex < quizList.size()) {
            currentQuestion = quizList.get(quizIndex);
            updateQuestion(currentQuestion);
            // The saved pass count is the new index, so it is saved only while a question is still
            // shown.
            LiveApi.getInstance().saveLivePassCount(quizIndex);
        } else {
            currentQuestion = null;
            updateQuestion(currentQuestion);
        }
    }

    /**
     * 结束直播
     */
    private void finishLive() {
        // Reads liveConfig.live.id, so liveConfig must be set. The finish screen is started with
        // that id before this activity tears itself down.
        long liveId = liveConfig.live.id;
        Intent mLiveIntent = new Intent();
        mLiveIntent.putExtra("id", liveId);
        mLiveIntent.setClass(CourseLivePlayerActivity.this, CourseLiveFinishActivity.class);
        startActivity(mLiveIntent);
        // Teardown matches onExitRequested: clear keep-screen-on, stop the player with its last
        // frame cleared, destroy the video view and leave the chat group.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (livePlayer != null) {
            livePlayer.stopPlay(true); // true 代表清除最后一帧画面
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        if (chatManager != null) {
            chatManager.leaveGroup(enterLiveInfo.groupid);
        }
        // Only the share menu is dismissed here; the other popups are not reset on this path.
        MenuWithoutTopPopup.dismiss();
        finish();
    }

    /**
     * 显示消息输入
     */
    private void showInputDialog() {
        // Stretches the input dialog to the full display width and forces the soft keyboard open.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Window dialogWindow = inputDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = defaultDisplay.getWidth();
        dialogWindow.setAttributes(params);
        inputDialog.setCancelable(true);
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // input dialog 弹出后 隐藏底部的按钮
        inputDialog.show();
        // Hidden while typing; LivePlayerDismissListener shows it again.
        bottomBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 重置所有弹出窗口的内容和状态
     */
    private void resetHelpers() {
        // Dismisses every popup this screen uses, including the per-instance quizHelper. It runs
        // before a new PK popup is shown, on a failed PK quiz request, and on exit requests.
        MenuWithoutTopPopup.dismiss();
        CounterPopup.dismiss();
        TaskBonusPopup.hide();
        PkInfoPopup.dismiss();
        QuizPopup.dismiss();
        quizHelper.dismiss();
        QuizDetailPopup.dismiss();
        LiveAnswerPopup.dismiss();
        QuestionListPopup.dismiss();
        QuizRankPopup.dismiss();
        PKDetailPopup.hide();
        PopupQueue.dismiss();
    }

    /**
     * 消息发送结果
     */
    @Override
    public void onCmdSent(int code, int subCode, TIMMessage msg) {
    }

    /**
     * 消息发送结果
     */
    @Override
    public void onCmdResult(final int code, final int message, final String error, TIMMessage msg) {
        // Only code 0 counts as success. Any other code shows a toast with that code, and nothing
        // is echoed locally.
        if (code == 0) {
            // The int parameter named message carries the kind of message sent: 1 is text, 4 is a
            // gift, and 2 refreshes the audience list.
            switch (message) {
                case 1: //文本消息
                    // The sender's own text is echoed into the list under their nickname and VIP
                    // flag; the text arrives in the parameter named error.
                    UserInfoLiveModel me = enterLiveInfo.userinfo;
                    CompositeKey messageObj = new CompositeKey();
                    messageObj.setKey(me.nickname);
                    messageObj.setLabel(error);
                    messageObj.setLevel(1);
                    messageObj.setCount(me.vipFlg);
                    postChatMessage(messageObj);
                    break;
                case 4://礼物消息
                    // For gifts, the error parameter carries the JSON that onClick built for the
                    // gift.
                    GiftReceiveModel gift = JsonUtil.fromJson(error, GiftReceiveModel.class);
                    if (gift.type == 1) {
                        // A praise (type 1) is shown only while option one is still enabled in
                        // CounterPopup.
                        if (CounterPopup.isOptionOneEnabled()) {
                            UserInfoLiveModel userInfo = enterLiveInfo.userinfo;
                            GiftMessageModel systemMessage = new GiftMessageModel("0" + gift.type,
                                    gift.desc, 1, "giftPicUrl", "0",
                                    userInfo.nickname, userInfo.headpic, System.currentTimeMillis(),
                                    R.drawable.gift_cake, userInfo.vipFlg);
                            giftController.addGiftMessage(systemMessage);
                            // The praise flag reopens for the next praise and the gift flag
                            // closes. The delayHandler message 2 sent below reopens gifts after
                            // 1000 ms, and the popup's submit is disabled meanwhile.
                            canSendPraise = true;
                            canSendGift = false;
                            CounterPopup.disableSubmit();
                            Message delayPay = delayHandler.obtainMessage();
                            delayPay.what = 2;
                            delayPay.arg1 = 10;
                            delayHandler.sendMessageDelayed(delayPay, 1000L);
                        }
                    } else if (gift.type == 2) {
                        // The local coin count drops by one without asking the server again.
                        // userBalance must already have been loaded by UserBalanceStatsResult.
                        userBalance.crazyCoin = userBalance.crazyCoin - 1;
                        CounterPopup.setCount(userBalance.crazyCoin);
                        // The description is replaced with the coin-gift text before it is
                        // displayed.
                        gift.desc = "送一个金错刀币";
                        UserInfoLiveModel userInfo = enterLiveInfo.userinfo;
                        GiftMessageModel systemMessage = new GiftMessageModel("0" + gift.type,
                                gift.desc, 1, "giftPicUrl", "0",
                                userInfo.nickname, userInfo.headpic, System.currentTimeMillis(),
                                R.drawable.gift_fire, userInfo.vipFlg);
                        giftController.addGiftMessage(systemMessage);
                    }
                    break;
                case 2:
                    // Reloads audiences from the current pageIndex with pageSize.
                    LiveApi.getInstance().getAudiences(liveConfig.live.id, pageIndex, pageSize);
                    break;
            }
        } else {
            ToastUtil.showToast(this, "发送失败，错误码：" + code);
        }
    }

    /**
     * 消息接收
     */
    @Override
    public void onMessageReceived(int type, TCSimpleUserInfo userInfo, String message) {
        // Types handled: 1 chat text, 2 stream start or user join, 3 drop, 4 gift, 6 PK, 7
        // question. Any other type is ignored.
        switch (type) {
            case 1: //文本消息
                showUserMessage(userInfo, message);
                break;
            case 2://推流或用户进入
                // On a type 2 message, userType 2 means the stream has started: the overlay is
                // hidden and playback restarts.
                if (userInfo.userType == 2) {
                    streamStatusLayout.setVisibility(View.GONE);
                    startPlay();
                } else {
                    // With a non-empty message, a join whose avatar URL equals the previous join's
                    // is dropped entirely. The break leaves the switch, so that join is neither
                    // counted nor queued.
                    if (!TextUtils.isEmpty(message)) {
                        String avatarUrl = userInfo.headpic;
                        if (!TextUtils.isEmpty(lastAvatarUrl)) {
                            if (avatarUrl.equals(lastAvatarUrl)) {
                                break;
                            }
                        }
                        // The avatar is remembered only for joins that are accepted.
                        lastAvatarUrl = avatarUrl;
                        String viewerCountStr = viewerCountText.getText().toString();
                        // Adds one per accepted join, so "10" becomes "11".
                        viewerCountText.setText((Integer.parseInt(viewerCountStr) + 1) + "");
                        // Both branches queue the user only while fewer than maxPendingJoins are
                        // waiting. At 20 the join is still counted but not queued.
                        if (pendingJoinUsers.size() == 0) {
                            if (pendingJoinUsers.size() < maxPendingJoins) {
                                pendingJoinUsers.add(userInfo);
                            }
                        } else {
                            if (pendingJoinUsers.size() < maxPendingJoins) {
                                pendingJoinUsers.add(userInfo);
                            }
                        }
                        // Announces the queue head; showJoinedUsers describes how the rest are
                        // drained.
                        showJoinedUsers(pendingJoinUsers);
                    } else {
                        // With an empty message, counting and queueing are the same but there is
                        // no repeat-avatar check and lastAvatarUrl is left alone.
                        String viewerCountStr = viewerCountText.getText().toString();
                        viewerCountText.setText((Integer.parseInt(viewerCountStr) + 1) + "");
                        if (pendingJoinUsers.size() == 0) {
                            if (pendingJoinUsers.size() < maxPendingJoins) {
                                pendingJoinUsers.add(userInfo);
                            }
                        } else {
                            if (pendingJoinUsers.size() < maxPendingJoins) {
                                pendingJoinUsers.add(userInfo);
                            }
                        }
                        showJoinedUsers(pendingJoinUsers);
                    }
                }
                break;
            case 3://掉线提示
                // Only a drop by userType 2 brings back the overlay with the empty_page image;
                // drops by other users change nothing.
                if (userInfo.userType == 2) {
                    streamStatusLayout.setVisibility(View.VISIBLE);
                    streamStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.empty_page));
                }
                break;
            case 4://礼物消息
                GiftReceiveModel msg = JsonUtil.fromJson(message, GiftReceiveModel.class);
                showGift(userInfo, msg);
                break;
            case 7: //题目消息
                // A question pushed by the room replaces currentQuestion directly, without
                // touching quizList or quizIndex.
                currentQuestion = JsonUtil.fromJson(message, QuizModel.class);
                questionLayout.setVisibility(View.VISIBLE);
                questionText.setText("步步为盈:" + currentQuestion.title);
                break;
            case 6://PK消息
                // Open popups are dismissed first, so the PK info popup does not stack on top of
                // them.
                resetHelpers();
                // The pushed PK replaces pkInfo, so later PK clicks use this round's id, level and
                // bet.
                pkInfo = JsonUtil.fromJson(message, PKInfoModel.class);
                PkInfoPopup.show(isPortrait, CourseLivePlayerActivity.this, dialogAnchorView, this, pkInfo);
                break;
        }
    }

    /**
     * 消息接收
     */
    @Override
    public void onChatStatus(int code, String message) {
    }

    /**
     * 直播消息显示
     *
     * @param userInfo 直播用户信息
     * @param message  信息
     */
    public void showUserMessage(TCSimpleUserInfo userInfo, String message) {
        // userType 1 and 2 each go to their own single-line banner, which keeps only the latest
        // line. userType 0 goes into the scrolling list, and any other value is ignored.
        if (userInfo.userType == 1) {
            assistantMsgLayout.setVisibility(View.VISIBLE);
            assistantMsgText.setText(userInfo.nickname + "：" + message);
        } else if (userInfo.userType == 2) {
            viewerMsgLayout.setVisibility(View.VISIBLE);
            viewerMsgText.setText(userInfo.nickname + "：" + message);
        } else if (userInfo.userType == 0) {
            CompositeKey messageObj = new CompositeKey();
            messageObj.setKey(userInfo.nickname);
            messageObj.setLabel(message);
            messageObj.setLevel(1);
            messageObj.setCount(userInfo.vipStatus);
            postChatMessage(messageObj);
        }
    }

    /**
     * 发送文本消息
     *
     * @param text 文本
     */
    @Override
    public void onSendText(String text, boolean ifDeal) {
        // The local echo of this text shows up only when onCmdResult reports type 1 with code 0.
        chatManager.sendText(text);
    }

    /**
     * Announces queue head (index 0) as a level-2 line, and adds it to the audience strip when its
     * ifDeal is "1". With more than one user waiting, message 1 is sent for 400 ms later, and the
     * handler removes the head and calls this again; with exactly one, the head is removed at
     * once. Example: users A, B and C queued together are shown about 400 ms apart, and the queue
     * is empty after C. The list must not be empty on entry, because get(0) is read first.
     */
    public void showJoinedUsers(ArrayList<TCSimpleUserInfo> passedUsers) {
        TCSimpleUserInfo ele = passedUsers.get(0);
        CompositeKey info = new CompositeKey();
        info.setKey(ele.nickname);
        info.setLabel(ele.nickname + "进入直播间");
        info.setLevel(2);
        info.setCount(ele.vipStatus);
        postChatMessage(info);
        if ("1".equals(ele.ifDeal)) {
            chatAdapter.addUser(ele);
        }
        if(pendingJoinUsers.size()>1){
            delayHandler.sendEmptyMessageDelayed(1, 400);
        } else {
            pendingJoinUsers.remove(0);
        }
    }

    /**
     * 控制状态更新
     *
     * @param status 新老状态
     * @param type   根据值可以正确修改
     */
    @Override
    public void onWidgetStatusChanged(int status, String type) {
        // Status codes from popups and widgets: 1 marks the user's PK state, 2 posts a system
        // line, 3 updates the PK state and visibility, and 4 reports the stream state. Other codes
        // do nothing.
        switch (status) {
            case 1:
                // Sets the user's PK state to 2; pkInfo must exist.
                pkInfo.userQuizStatus = 2;
                break;
            case 2:
                // Posts the text passed in type as a level-1002 line with an empty name.
                CompositeKey message = new CompositeKey();
                message.setKey("");
                message.setLabel(type);
                message.setLevel(1002);
                postChatMessage(message);
                break;
            case 3:
                // With "0", the PK entry is removed and whichever PK popups are showing are
                // closed. Any other value resets userQuizStatus to -1 and closes the detail popup
                // only when the PK status is 0.
                if ("0".equals(type)) {
                    pkEntryButton.setVisibility(View.GONE);
                    if (PKDetailPopup.isShowing()) {
                        PKDetailPopup.hide();
                    }
                    if (PkInfoPopup.isShowing()) {
                        PkInfoPopup.dismiss();
                    }
                } else {
                    pkInfo.userQuizStatus = -1; //重置用户状态
                    if (pkInfo.status == 0) {
                        if (PKDetailPopup.isShowing()) {
                            PKDetailPopup.hide();
                        }
                    }
                }
                break;
            case 4:
                // Mirrors the stream messages: "1" restarts playback, "2" shows the empty_page
                // overlay, and other values do nothing.
                if ("1".equals(type)) {
                    streamStatusLayout.setVisibility(View.GONE);
                    startPlay();
                } else if ("2".equals(type)) {
                    streamStatusLayout.setVisibility(View.VISIBLE);
                    streamStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.empty_page));
                }
                break;
        }
    }

    /**
     * 退出直播间，若有弹窗显示则只关闭弹窗
     */
    @Override
    public void onExitRequested() {
        // If any listed popup is visible, the exit request only closes all popups. The room is
        // left only when none of them is showing.
        if (!(MenuWithoutTopPopup.isShowing() || CounterPopup.isShowing() || TaskBonusPopup.isShowing() || PkInfoPopup.isShowing() || QuizPopup.isShowing() || quizHelper.isShowing() || QuizDetailPopup.isShowing() || QuestionListPopup.isShowing() || LiveAnswerPopup.isShowing() || QuizRankPopup.isShowing() || PopupQueue.isShowing())) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (livePlayer != null) {
                livePlayer.stopPlay(true); // true 代表清除最后一帧画面
            }
            if (videoView != null) {
                videoView.onDestroy();
            }
            if (chatManager != null) {
                // Leaves the group taken from the enter data, matching the joinGroup call in
                // onCreate.
                chatManager.leaveGroup(enterLiveInfo.groupid);
            }
            // Popups are dismissed before finish so none is left attached to the closing window.
            resetHelpers();
            finish();
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            resetHelpers();
        }
    }

    /**
     * 关闭
     */
    @Override
    public void onLiveFinished() {
        finishLive();
    }

    /**
     * 点击事件
     *
     * @param view UI部件
     */
    @Override
    public void onClick(View view) {
        // One switch serves this screen's buttons and the ids inside its dialogs and popups, all
        // of which use this activity as their click listener.
        switch (view.getId()) {
            case R.id.dialog_anchor_view:
                // Only opens the confirmation; the room is left from the dialog's negative-button
                // case further down.
                ConfirmDialog.show(this, this, getResources().getString(R.string.message_exit_live), "确定", "取消");
                break;
            case R.id.ppt_button:
                Intent intentToPPT = new Intent();
                // Passes pptList, which is still null if the attachments response has not arrived.
                intentToPPT.putExtra("ppts", pptList);
                intentToPPT.setClass(CourseLivePlayerActivity.this, PPTNormalActivity.class);
                startActivity(intentToPPT);
                break;
            case R.id.donate_layout:
                // Uses the current startIndex, which keeps whatever value load-more or refresh
                // last left there.
                LiveApi.getInstance().getLiveQuestions(liveConfig.live.id, startIndex, pageLimit); //显示直播间问题
                break;
            case R.id.action_one:
                // Only requests the balance; the result arrives as an EventBus event.
                BalanceApi.getInstance().fetchUserBalance();
                break;
            case R.id.pk_entry_button:
                // Requests the PK detail; LivePKDetailResponse then opens the detail or the paged
                // user list.
                QuizService.getInstance().getPkDetail(pkInfo.id);
                break;
            case R.id.like_button://显示推荐返利
                // The bonus rule response opens TaskBonusPopup.
                LiveApi.getInstance().getLiveBonusRule(liveConfig.live.id);
                break;
            case R.id.follow_button: //排行榜
                // The rank response opens QuizRankPopup.
                LiveApi.getInstance().getQuizRankInLive(liveConfig.live.id);
                break;
            case R.id.shop_button:
                // Requests a share token; LiveTokenResponse then opens the share menu in non-PK
                // mode.
                LiveApi.getInstance().shareLiveCopy(liveConfig.live.id);
                break;
            case R.id.chat_input_button:
                showInputDialog();
                break;
            case R.id.question_tip_layout://点击显示直播间对应问答题目
                QuizDetailPopup.show(isPortrait, CourseLivePlayerActivity.this, dialogAnchorView, this, currentQuestion);
                break;
            // The negative button of the exit dialog is the one that leaves the room; the positive
            // button only closes the dialog.
            case R.id.confirm_dialog_negative://确认退出直播
                ConfirmDialog.dismiss();
                onExitRequested();
                break;
            case R.id.confirm_dialog_positive:
                ConfirmDialog.dismiss();
                break;
            case R.id.confirm:
                // Swaps the gift counter for the coin purchase popup and passes it the loaded
                // balance.
                PopupQueue.show(dialogAnchorView, this, this, userBalance);
                CounterPopup.dismiss();
                break;
            case R.id.submit:
                // The gift type is CounterPopup's selected option: 1 sends a praise and 2 spends
                // one coin.
                GiftReceiveModel gift = new GiftReceiveModel();
                gift.type = CounterPopup.selectedOption;
                int selectedOption = CounterPopup.selectedOption;
                if (selectedOption == 1) {
                    if (CounterPopup.isOptionOneEnabled()) {
                        gift.desc = "献上一个膝盖";
                        // canSendPraise blocks a second praise until the echo in onCmdResult sets
                        // it back to true.
                        if (canSendPraise) {
                            chatManager.sendCustomMessage(JsonUtil.toJson(gift));
                            canSendPraise = false;
                        }
                    }
                } else if (selectedOption == 2) {
                    // A coin gift is sent only while the locally tracked balance is above zero.
                    // The count itself drops when onCmdResult confirms the send.
                    if (userBalance.crazyCoin > 0) {
                        gift.desc = "送一个金错刀币";
                        chatManager.sendCustomMessage(JsonUtil.toJson(gift));
                    } else {
                        ToastUtil.showToast(this, "账户余额不足，请充值");
                    }
                }
                break;
            case R.id.close_button:
                TaskBonusPopup.hide();
                break;
            case R.id.quiz_start_answer:
                // Asks for the question shown in the tip bar by its uuid; QuizCurrentResponse then
                // opens the answer screen. currentQuestion must be non-null here.
                LiveApi.getInstance().fetchQuizInLive(liveConfig.live.id, currentQuestion.uuid);
                break;
            case R.id.quiz_back: //产生下一个题目
                // Moves on to the next question and closes the detail popup.
                nextQuestion();
                QuizDetailPopup.dismiss();
                break;
            case R.id.start_answer:
                // Joins the current PK with its id, -1, its difficulty level and its bet;
                // LiveQuizResponse then opens the quiz.
                QuizService.getInstance().acceptPk(pkInfo.id, -1, pkInfo.difficultLevel, pkInfo.betMoney);
                pkEntryButton.setVisibility(View.VISIBLE);
                break;
            case R.id.close_pk_info:
                PkInfoPopup.dismiss();
                PKDetailPopup.hide();
                pkEntryButton.setVisibility(View.VISIBLE);
                // After both PK popups close, the detail is fetched again, and its response may
                // reopen a PK popup.
                QuizService.getInstance().getPkDetail(pkInfo.id);
                break;
            case R.id.menu_gray_option:
                // Needs liveConfig. A non-PK share titles the anchor and the live title. A PK
                // share builds its title from pkDetail.correctFlg, and values other than 0 or 1
                // leave the title empty. The description joins anchor name, anchor title and live
                // description.
                if (liveConfig != null) {
                    String shareTitle = "";
                    if (!isPkShare) {
                        int liveType = this.liveConfig.live.liveStatus;
                        shareTitle = this.liveConfig.live.anchor.anchorName + "在疯狂奖学金开讲 | " + this.liveConfig.live.liveTitle;
                    } else {
                        int correctFlg = this.pkDetail.correctFlg;
                        if (correctFlg == 0) {
                            shareTitle = "我在" + this.liveConfig.live.anchor.anchorName + "的直播中参与游戏不小心失手了,快来跟我联手再战";
                        } else if (correctFlg == 1) {
                            shareTitle = "我在" + this.liveConfig.live.anchor.anchorName + "的直播中参与游戏获胜";
                        }
                    }
                    ShareUtil.share(this, shareTitle, this.liveConfig.live.anchor.anchorName + "- " + this.liveConfig.live.anchor.anchorTitle + "| " + this.liveConfig.live.liveDescription, "", shareUrl, 2, this.liveConfig.live.id + "");
                    MenuWithoutTopPopup.dismiss();
                }
                break;
            case R.id.menu_red_option:
                if (liveConfig != null) {
                    // Both branches build the same anchor and live title and use the shorter share
                    // call; isPkShare does not change the outcome here.
                    if (!isPkShare) {
                        int liveType = this.liveConfig.live.liveStatus;
                        String shareTitle = this.liveConfig.live.anchor.anchorName + "在疯狂奖学金开讲 | " + this.liveConfig.live.liveTitle;
                        ShareUtil.share(this, shareTitle, "", shareUrl, 2, "" + this.liveConfig.live.id);

                        MenuWithoutTopPopup.dismiss();
                    } else {
                        int liveType = this.liveConfig.live.liveStatus;
                        String shareTitle = this.liveConfig.live.anchor.anchorName + "在疯狂奖学金开讲 | " + this.liveConfig.live.liveTitle;
                        ShareUtil.share(this, shareTitle, "", shareUrl, 2, "" + this.liveConfig.live.id);

                        MenuWithoutTopPopup.dismiss();
                    }
                }
                break;
            case R.id.status_layout:
                // Requests the SMS share for this live room.
                LiveApi.getInstance().shareLiveSms(liveConfig.live.id);
                break;
            case R.id.action_button:
                LiveApi.getInstance().shareLiveCopy(liveConfig.live.id);
                break;
            case R.id.action_text:
                PKDetailPopup.hide();
                QuizService.getInstance().acceptPk(pkInfo.id, -1, pkInfo.difficultLevel, pkInfo.betMoney);
                break;
            case R.id.left_icon:
                // Page 0 cannot go back. Otherwise the previous page is requested, and it becomes
                // current only if it returns users.
                if (quizPageIndex == 0) {
                    ToastUtil.showToast(this, "已经是第一页");
                } else {
                    pkPageNo = quizPageIndex - 1;
                    QuizService.getInstance().listPkUsers(pkInfo.id, pkPageNo, pkPageSize);
                }
                break;
            case R.id.right_icon:
                // The next page is requested even past the last one. An empty result shows
                // "已经是最后一页" and keeps the current page.
                pkPageNo = quizPageIndex + 1;
                QuizService.getInstance().listPkUsers(pkInfo.id, pkPageNo, pkPageSize);
                break;
            case R.id.second_button:
                Intent intentCharge = new Intent();
                // Opens RechargeActivity with the bet saved by the last -12580 response.
                intentCharge.putExtra("money", rechargeMoney);
                intentCharge.setClass(CourseLivePlayerActivity.this, RechargeActivity.class);
                startActivity(intentCharge);
                MessageDialog.dismiss();
                break;
            case R.id.first_button:
                MessageDialog.dismiss();
                break;
            case R.id.live_question_list_bottom: //问题列表页弹出发起问题
                QuestionListPopup.dismiss();
                // Opens the ask-question popup with no quiz, for the current live.
                LiveAnswerPopup.showWithQuiz(isPortrait, this, rootView, this, null, liveConfig.live);
                break;
            case R.id.choice_dialog_negative:
                // Starts a coin purchase for PopupQueue.buyCoinCount, with -1 and -1.0 as the
                // first two arguments.
                ChargeApi.getInstance().chargeCoin(-1, -1.0, PopupQueue.buyCoinCount);
                ChoiceDialog.dismiss();
                break;
            case R.id.choice_dialog_positive:
                ChoiceDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 在Activity创建时调用
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the popup helper and the receivers come first, then the layout and
        // intent extras, then the views, player and chat. EventBus registration comes before the
        // first requests are sent.
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while watching; both exit paths clear the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must exist before any popup reset or exit request can run.
        quizHelper = new QuizCountdownPopup();
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        // wxApi is static, so the instance made by the most recently created activity is the one
        // used for payment requests.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //注册广播
        IntentFilter filter = new IntentFilter("quiz_finish");
        // Both receivers are unregistered in onDestroy.
        registerReceiver(quizFinishReceiver, filter);
        IntentFilter filter1 = new IntentFilter("pay_live_question");
        registerReceiver(payReceiver, filter1);
        setContentView(R.layout.activity_live_player_landscape);
        // The "live_info" and "live_config" extras must both be present, because initViews,
        // startPlay and most requests read them.
        enterLiveInfo = (EnterLiveModel) getIntent().getSerializableExtra("live_info");
        liveConfig = (GetLiveModel) getIntent().getSerializableExtra("live_config");
        // Read before initViews, which uses it to decide whether the like button is shown.
        this.hasRecommendBonus = getIntent().getBooleanExtra("isHaveRecommendBonus", false);
        initViews();
        initGift();
        // streamFlg 0 shows the no-anchor overlay, 1 starts playback, 2 shows the empty_page
        // overlay, and any other value leaves the overlay as laid out.
        if (enterLiveInfo.streamFlg == 0) {
            streamStatusLayout.setVisibility(View.VISIBLE);
            streamStatusIcon.setImageDrawable(getResources()
                    .getDrawable(R.drawable.ic_no_anchor_icon));
        } else if (enterLiveInfo.streamFlg == 1) {
            startPlay();
        } else if (enterLiveInfo.streamFlg == 2) {
            streamStatusLayout.setVisibility(View.VISIBLE);
            streamStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.empty_page));
        }
        initChat();
        updatePkInfo(enterLiveInfo.pkInfo);
        // Joins the room's chat group; chatManager was set by initChat just above.
        chatManager.joinGroup(enterLiveInfo.groupid);
        // Registered before the requests below, so their responses reach the onEventMainThread
        // handlers.
        EventBus.getDefault().register(this);
        if (-1 == quizIndex) {
            LiveApi.getInstance().saveLivePassCount(0);
        }
        // With simpleQuizFlg 1, the current quiz is fetched at once with an empty uuid.
        if (enterLiveInfo.simpleQuizFlg == 1) {
            LiveApi.getInstance().fetchQuizInLive(liveConfig.live.id, "");
        }
        // Requests up to 100 quizzes from offset 0; LiveQuizListResponse fills quizList and shows
        // the question at quizIndex.
        LiveApi.getInstance().getQuizsInLive(liveConfig.live.id, 0, 100);
        // The attachments response decides whether the PPT button is shown.
        LiveApi.getInstance().getLiveAttachments(liveConfig.live.id);
    }

    /**
     * Releases everything onCreate registered, and drops pending delayHandler messages so no join
     * announcement or gift reset runs after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(quizFinishReceiver);
        unregisterReceiver(payReceiver);
        chatManager.removeMessageListener(this);
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 支付调用返回事件
     *
     * @param response PaymentQueryResponse返回类
     */
    public void onEventMainThread(PaymentQueryResponse response) {
        // Code 0 closes the purchase popup and, when a payment token came back, starts a WeChat
        // payment. Code -131 is silent, and any other code toasts the server message or "请求失败".
        if (response.code == 0) {
            PopupQueue.dismiss();
            String result = response.token;
            if (!TextUtils.isEmpty(result)) {
                // Stores the recharge amount from PopupQueue formatted to two decimals, and flags
                // the charge as a coin recharge.
                ChargeApi.setChargeMoney(NumberUtil.formatTwoDecimals(Double.valueOf(PopupQueue.rechargeAmount)));
                ChargeApi.setCoinRecharge(true);
                WeChatPayModel weChatPayModel = new WeChatPayModel();
                try {
                    // The token is a JSON object with appid, noncestr, orderId, package, prepayid,
                    // partnerid, sign and timestamp. A missing key throws JSONException, which is
                    // only printed before the request is built.
                    JSONObject jsonObject = new JSONObject(response.token);
                    weChatPayModel.appid = jsonObject.getString("appid");
                    weChatPayModel.noncestr = jsonObject.getString("noncestr");
                    weChatPayModel.orderId = jsonObject.getString("orderId");
                    weChatPayModel.packageValue = jsonObject.getString("package");
                    weChatPayModel.prepayid = jsonObject.getString("prepayid");
                    weChatPayModel.partnerid = jsonObject.getString("partnerid");
                    weChatPayModel.sign = jsonObject.getString("sign");
                    weChatPayModel.timestamp = jsonObject.getString("timestamp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PayReq request = new PayReq();
                // The request's appId is the constant registered in onCreate, not the appid parsed
                // from the token.
                request.appId = "YOUR_WECHAT_APP_ID";
                request.partnerId = weChatPayModel.partnerid;
                request.prepayId = weChatPayModel.prepayid;
                request.nonceStr = weChatPayModel.noncestr;
                request.timeStamp = weChatPayModel.timestamp;
                request.packageValue = weChatPayModel.packageValue;
                request.sign = weChatPayModel.sign;
                wxApi.sendReq(request);
            }
        } else if (response.code != -131) {
            String defaultText = response.message;
            if (TextUtils.isEmpty(defaultText)) {
                ToastUtil.showToast(this, "请求失败");
            } else {
                ToastUtil.showToast(this, defaultText);
            }
        }
    }

    /**
     * PK游戏题返回
     *
     * @param response 直播游戏
     */
    public void onEventMainThread(LiveQuizResponse response) {
        if (response.code == 0) {
            // Marks the user as having taken the PK quiz, then opens QuizLiveFetchActivity in PK
            // mode.
            pkInfo.userQuizStatus = 1;
            currentQuiz = response.quiz;
            Intent fetchDetailIntent = new Intent();
            fetchDetailIntent.putExtra("quiz", currentQuiz);
            fetchDetailIntent.putExtra("isPK",true);
            fetchDetailIntent.setClass(CourseLivePlayerActivity.this, QuizLiveFetchActivity.class);
            startActivity(fetchDetailIntent);
            PkInfoPopup.dismiss();
        } else if (response.code == -12580) {
            rechargeMoney = response.quiz.betMoney;
            MessageDialog.show(this, this, Html.fromHtml("账户余额不足"),
                    "确定", "取消");
            CouponQuizPopup.dismiss();
            QuizIntroPopup.dismiss();
        } else {
            // Any other failure toasts the server message or a fallback, then closes all popups.
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "获取游戏题失败"));
            resetHelpers();
        }
    }

    /**
     * 提交问题
     *
     * @param response 提交问题类
     */
    public void onEventMainThread(LiveCommitQuestionResponse response) {
        if (response.code == 0) {
            // needThirdPay 0 closes the ask popup; any other value leaves it open.
            if (response.commitQuestion.needThirdPay == 0) {
                LiveAnswerPopup.dismiss();
            }
        } else {
            ToastUtil.showToast(this, "系统繁忙，请稍后再试");
        }
    }

    /**
     * 显示全部成员
     *
     * @param response LiveAudiencesResponse请求返回类
     */
    public void onEventMainThread(LiveAudiencesResponse response) {
        if (response.code == 0) {
            // An empty page sets noMoreData, which stops the scroll listener from asking again.
            LinkedList<TCSimpleUserInfo> users = response.audiences.object;
            if (users.size() == 0) {
                this.noMoreData = true;
            } else {
                chatAdapter.addUsers(users);
            }
            // pageIndex advances on every successful response, including an empty one.
            pageIndex++;
        } else {
            ToastUtil.showToast(this, "获取数据失败");
        }
    }

    /**
     * 显示排名
     *
     * @param response 返回类
     */
    public void onEventMainThread(LiveCountResponse response) {
        if (response.code == 0) {
            // Passes the count to the ask-question popup's rank display.
            LiveAnswerPopup.showRank(response.count);
        } else {
            ToastUtil.showToast(this, "获取数据失败");
        }
    }

    /**
     * 刷新的数据
     *
     * @param response 返回类型
     */
    public void onEventMainThread(LiveQuestionsResponse response) {
        if (QuestionListPopup.refreshLayout != null) {
            QuestionListPopup.refreshLayout.a();
        }
        if (response.code == 0) {
            List<GetQuestionModel> questions = response.questions;
            // If the list popup is already open, this is a paging or refresh result: a non-empty
            // page goes to its adapter and the list is marked complete, while an empty page marks
            // it finished. Otherwise the popup is created with this page and the paging listeners.
            // Failed responses are ignored.
            if (QuestionListPopup.isShowing()) {
                if (questions.size() > 0) {
                    QuestionListPopup.recyclerView.setLoadCompleteState();
                    QuestionListPopup.questionAdapter.a(questions, true);
                } else {
                    QuestionListPopup.recyclerView.setLoadFinishState();
                }
            } else {
                QuestionListPopup.show(isPortrait, CourseLivePlayerActivity.this, rootView,
                        this, questions, new com.zendanix.fingame_android.activity.crfa_course.onlive.LivePlayerLoadMoreListener(this),
                        new com.zendanix.fingame_android.activity.crfa_course.onlive.LivePlayerRefreshListener(this), pageLimit);
            }
        }
    }

    /**
     * 排名信息排名
     *
     * @param response 返回类型
     */
    public void onEventMainThread(LiveQuizRankResponse response) {
        if (response.code == 0) {
            // Only a successful response opens the rank popup; failures are silent.
            QuizRankPopup.show(isPortrait, CourseLivePlayerActivity.this, dialogAnchorView,
                    this, response.quizRank);
        }
    }

    /**
     * 查询直播间游戏问题列表
     *
     * @param response 直播间问题列表
     */
    public void onEventMainThread(LiveQuizListResponse response) {
        if (response.code == 0) {
            List<QuizModel> quizzes = response.quizzes;
            // Appends, so repeated list responses accumulate in quizList.
            quizList.addAll(quizzes);
            if (quizzes.size() == 0) {
                currentQuestion = null;
            } else {
                // The index is checked against this page's size but read from the accumulated
                // list. Example: quizIndex 0 and three quizzes shows the first one.
                if (quizIndex < quizzes.size()) {
                    currentQuestion = quizList.get(quizIndex);
                } else {
                    currentQuestion = null;
                }
            }
            updateQuestion(currentQuestion);
        }
    }

    /**
     * PK详情
     *
     * @param response LivePKDetailResponse类
     */
    public void onEventMainThread(LivePKDetailResponse response) {
        if (response.code == 0) {
            // A new detail restarts participant paging at page 0.
            pkDetail = response.pkDetail;
            quizPageIndex = 0;
            pkPageNo = 0;
            // Makes the next user-list response recompute pkTotalPages.
            isFirstPkPage = true;
            // Needs a current pkInfo; without one, only a loading toast is shown.
            if (pkInfo != null) {
                int pkStatus = pkDetail.status;
                int userQuizStatus = pkDetail.userQuizStatus;
                // Status 2 lists users directly. Status 1 shows the detail popup when
                // userQuizStatus is 0, and lists users for 1, 2 or -1.
                if (pkStatus == 2) { //加载用户列表
                    QuizService.getInstance().listPkUsers(pkDetail.id, quizPageIndex, pkPageSize);
                } else if (pkStatus == 1) {
                    if (userQuizStatus == 0) {
                        PKDetailPopup.show(isPortrait, rootView, this, this, false, null, pkDetail,
                                null, null, true);
                    } else if (userQuizStatus == 2 || userQuizStatus == 1 || userQuizStatus == -1) {
                        QuizService.getInstance().listPkUsers(pkDetail.id, quizPageIndex, pkPageSize);
                    }
                }
            } else {
                ToastUtil.showToast(this, "正在加载数据");
            }
        }
    }

    /**
     * PK参与用户列表，分页显示
     *
     * @param response LivePKUsersResponse类
     */
    public void onEventMainThread(LivePKUsersResponse response) {
        int totalCnt;
        int totalPage;
        boolean isLastPage = false;
        if (response.code == 0) {
            PKUsersModel users = response.pkUsers;
            // Keeps pkInfo's counts in step with the latest user page.
            pkInfo.correctCnt = users.correctCnt;
            pkInfo.totalCnt = users.totalCnt;
            // Pages are counted once per detail load by rounding totalCnt / 5 up. 12 users give 2
            // remainder 2, so 3 pages; 10 users give exactly 2.
            if (isFirstPkPage) {
                totalCnt = users.totalCnt;
                int reminder = totalCnt % 5;
                if (reminder == 0) {
                    totalPage = totalCnt / 5;
                } else {
                    totalPage = totalCnt / 5 + 1;
                }
                pkTotalPages = totalPage;
                isFirstPkPage = false;
            }
            List<PKUserInfoModel> userList = users.userList;
            if (userList.size() > 0) {
                // The requested page becomes current only now, after a non-empty result.
                quizPageIndex = pkPageNo;
                //满页时追加一个空项
                if (userList.size() == 5) {
                    // A full page of five users gets an empty model added, so the list gets six
                    // entries.
                    userList.add(new PKUserInfoModel());
                }
                // Page index 2 of 3 pages is the last, so isLastPage becomes true.
                if (quizPageIndex + 1 == pkTotalPages) {
                    isLastPage = true;
                }
                // An open popup only has its users and page label replaced; otherwise the detail
                // popup is opened in user-list mode.
                if (PKDetailPopup.popupWindow != null && PKDetailPopup.isShowing()) {//已经存在
                    // The label is one-based, so index 0 of 3 pages shows "1/3".
                    PKDetailPopup.updateUsers(userList, quizPageIndex + 1 + "/" + pkTotalPages, isLastPage);
                } else {
                    PKDetailPopup.show(isPortrait, rootView, this, this, true, pkInfo,
                            pkDetail, userList, quizPageIndex + 1 + "/" + pkTotalPages, isLastPage);
                }
            } else {
                ToastUtil.showToast(this, "已经是最后一页");
            }
        }
    }

    /**
     * @param response LivePPTsResponse类
     */
    public void onEventMainThread(LivePPTsResponse response) {
        if (response.code == 0) {
            int pttCount = response.ppts.size();
            // The cast requires the response list to be an ArrayList.
            pptList = (ArrayList<PPTModel>) response.ppts;
            if (pttCount > 0) {
                pptButton.setVisibility(View.VISIBLE);
            } else {
                pptButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发送题目完成广播
     *
     * @param response LiveEmptyResponse类
     */
    public void onEventMainThread(LiveEmptyResponse response) {
        if (response.code == 0) {
            // LivePlayerUuidReceiver catches this broadcast and calls nextQuestion.
            // currentQuestion must be non-null for its uuid.
            Intent intent = new Intent("quiz_finish");
            intent.putExtra("uuid", currentQuestion.uuid);
            sendBroadcast(intent);
        }
    }

    /**
     * 直播分享;直播Token返回信息
     *
     * @param response LiveTokenResponse类
     */
    public void onEventMainThread(LiveTokenResponse response) {
        if (response.code == 0) {
            // A token response opens the share menu in non-PK mode, with the token as the share
            // URL.
            isPkShare = false;
            shareUrl = response.token;
            MenuWithoutTopPopup.show(dialogAnchorView, this, this);
        } else {
            ToastUtil.showToast(this, "获取分享信息失败，请稍后再试");
        }
    }

    /**
     * 直播分享;分享链接地址返回信息
     *
     * @param response LiveUrlResponse类
     */
    public void onEventMainThread(LiveUrlResponse response) {
        if (response.code == 0) {
            // A URL response opens the share menu in PK mode, which changes the gray option's
            // title.
            isPkShare = true;
            shareUrl = response.url;
            MenuWithoutTopPopup.show(dialogAnchorView, this, this);
        } else {
            ToastUtil.showToast(this, "获取分享信息失败，请稍后再试");
        }
    }

    /**
     * 直播推荐返利规则返回
     *
     * @param response LiveTaskBonusRuleResponse类
     */
    public void onEventMainThread(LiveTaskBonusRuleResponse response) {
        if (response.code == 0) {
            TaskBonusRuleModels taskBonusRule = response.taskBonusRule;
            // Only a successful response opens the bonus rules popup.
            TaskBonusPopup.show(isPortrait, CourseLivePlayerActivity.this, dialogAnchorView, this, taskBonusRule);
        }
    }

    /**
     * 获取题目成功后跳转到答题页面
     *
     * @param response 当前游戏题查询类
     */
    public void onEventMainThread(QuizCurrentResponse response) {
        // The detail popup is closed whatever the result.
        QuizDetailPopup.dismiss();
        if (response.code == 0) {
            // The fetched quiz replaces currentQuestion and opens QuizLiveFetchActivity in non-PK
            // mode.
            currentQuestion = response.quiz;
            Intent fetchDetailIntent = new Intent();
            fetchDetailIntent.putExtra("quiz", currentQuestion);
            fetchDetailIntent.putExtra("isPK",false);
            fetchDetailIntent.setClass(CourseLivePlayerActivity.this, QuizLiveFetchActivity.class);
            startActivity(fetchDetailIntent);
            QuizDetailPopup.dismiss();
        } else if (response.code == -12580) { //钱不够
            // Same insufficient-balance handling as the PK quiz response.
            rechargeMoney = response.quiz.betMoney;
            MessageDialog.show(this, this, Html.fromHtml("账户余额不足"),
                    "确定", "取消");
            CouponQuizPopup.dismiss();
            QuizIntroPopup.dismiss();
        } else {
            // Other failures close the quiz-related popups instead of calling resetHelpers.
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "获取游戏题失败"));
            CouponQuizPopup.dismiss();
            PayConfirmPopup.dismiss();
            QuizIntroPopup.dismiss();
            QuizDetailPopup.dismiss();
        }
    }

    /**
     * 页面显示
     *
     * @param response QuizAnswerResponse2类
     */
    public void onEventMainThread(QuizAnswerResponse2 response) {
        if (response.code == 0) {
            // Shows the answer against currentQuiz, the last PK quiz, and closes the countdown
            // popup.
            QuizModel quiz = currentQuiz;
            QuizAnswerModel answer = response.answer;
            QuizPopup.show(CourseLivePlayerActivity.this, dialogAnchorView, CourseLivePlayerActivity.this, quiz, answer);
            quizHelper.dismiss();
        }
    }

    /**
     * 显示余额
     *
     * @param response UserBalanceResult类
     */
    public void onEventMainThread(UserBalanceResult response) {
        if (response.code == 0) {
            // Sums the balance parts and reads the question and amount from LiveAnswerPopup's
            // fields, so that popup must have been created.
            double balance = BalanceUtil.totalBalance(response.balance);
            String question = LiveAnswerPopup.questionEdit.getText().toString();
            int amount;
            try {
                // A non-integer amount such as "5.5" or "" shows a toast and stops here.
                amount = Integer.parseInt(LiveAnswerPopup.amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtil.showToast(this, "请输入正确的金额");
                return;
            }
            // If the balance covers the amount the question is submitted at once. For example, a
            // balance of 8.0 against an amount of 10 goes to recharge instead.
            if (balance >= amount) {
                LiveApi.getInstance().commitLiveQuestion(liveConfig.live.id, amount, question, -1);
            } else {
                // The recharge screen receives the question, amount and live id; payReceiver later
                // submits them when "pay_live_question" arrives with status 1.
                Intent intent = new Intent();
                intent.setClass(this, RechargeActivity.class);
                intent.putExtra("isLive", true);
                intent.putExtra("question", question);
                intent.putExtra("money", amount);
                intent.putExtra("live_id", liveConfig.live.id);
                startActivity(intent);
            }
        } else {
            ToastUtil.showToast(this, "获取账户信息失败，请重新提交");
        }
    }

    /**
     * 使用EventBus返回结果显示礼物界面
     *
     * @param response UserBalanceStatsResult类
     */
    public void onEventMainThread(UserBalanceStatsResult response) {
        // The progress dialog is dismissed whatever the result.
        dismissProgressDialog();
        if (response.code == 0) {
            userBalance = response.balance;
            // An open counter popup only gets its coin count updated; otherwise the popup opens
            // under actionButtonOne with the current canSendGift flag.
            if (CounterPopup.popupWindow != null && CounterPopup.isShowing()) {
                CounterPopup.setCount(userBalance.crazyCoin);
            } else {
                CounterPopup.show(isPortrait, actionButtonOne, this, this, canSendGift, userBalance.crazyCoin);
            }
        } else if (response.code != -131) {
            String defaultText = response.message;
            if (TextUtils.isEmpty(defaultText)) {
                ToastUtil.showToast(this, "请求失败");
            } else {
                ToastUtil.showToast(this, defaultText);
            }
        }
    }

    /**
     * 处理进入用户的延时显示和礼物发送状态
     */
    class LivePlayerEnterHandler extends Handler {
        private WeakReference<CourseLivePlayerActivity> reference;
        LivePlayerEnterHandler(CourseLivePlayerActivity c){
            reference = new WeakReference<>(c);
        }

        /**
         * Runs on the thread the activity was constructed on and works on the outer activity's
         * fields directly.
         */
        @Override
        public void handleMessage(Message msg) {
            // Message 1 drains the join queue by removing the announced head and showing the next
            // user. Message 2 reopens gift sending after the one-second wait started in
            // onCmdResult.
            switch (msg.what) {
                case 1:
                    //显示等待队列中的下一个进入用户
                    if (!pendingJoinUsers.isEmpty()) {
                        pendingJoinUsers.remove(0);
                        showJoinedUsers(pendingJoinUsers);
                    }
                    break;
                case 2:
                    canSendGift = true;
                    break;
                default:
                    break;
            }
        }
    }

    private class LivePlayerMessageAppender implements Runnable {
        private CompositeKey message;
        private WeakReference<CourseLivePlayerActivity> reference;

        public LivePlayerMessageAppender(CourseLivePlayerActivity reference, CompositeKey message){
            this.reference=  new WeakReference<CourseLivePlayerActivity>(reference);
            this.message = message;
        }

        /**
         * Runs on the main thread through mainHandler.
         */
        @Override
        public void run() {
            messageList.add(message);
            //控制数量
            if(messageList.size()>100){
                // Keeps at most 100 lines: adding the 101st drops the oldest.
                messageList.remove(0);
            }
            viewerAdapter.notifyDataSetChanged();
        }
    }

    private class LivePlayerScrollListener extends RecyclerView.OnScrollListener {
        private WeakReference<CourseLivePlayerActivity> reference;

        public LivePlayerScrollListener(CourseLivePlayerActivity reference){
            this.reference = new WeakReference<CourseLivePlayerActivity>(reference);
        }

        /**
         * 滚动到列表末尾时加载更多观众
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Acts only when scrolling comes to rest.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            if (!noMoreData) {
                int lastVisibleItemPosition = ((LinearLayoutManager)
                        recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (chatAdapter != null) {
                    int itemCount = chatAdapter.getItemCount();
                    // Loads the next audience page when the last fully visible item is the last
                    // item, for example position 19 of 20 items.
                    if (( lastVisibleItemPosition + 1) == itemCount) {
                        LiveApi.getInstance().getAudiences(liveConfig.live.id, pageIndex, pageSize);
                    }
                }
            }
        }
    }

    private class LivePlayerDismissListener implements DialogInterface.OnDismissListener {
        private WeakReference<CourseLivePlayerActivity> reference;

        public LivePlayerDismissListener(CourseLivePlayerActivity reference){
            this.reference = new WeakReference<CourseLivePlayerActivity>(reference);
        }

        /**
         * 输入框关闭后恢复底部按钮
         */
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Brings back the action buttons hidden by showInputDialog.
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    private class LivePlayerLoadMoreListener implements com.jtech.b.g {
        private WeakReference<CourseLivePlayerActivity> reference;

        public LivePlayerLoadMoreListener(CourseLivePlayerActivity reference){
            this.reference = new WeakReference<CourseLivePlayerActivity>(reference);
        }

        /**
         * 加载下一页问题
         */
        @Override
        public void n() {
            // Advances by one page before the request: offset 0 becomes 60, then 120.
            startIndex += pageLimit;
            LiveApi.getInstance().getLiveQuestions(liveConfig.live.id, startIndex, pageLimit);
        }
    }

    private class LivePlayerRefreshListener implements OnRefreshListener {
        private WeakReference<CourseLivePlayerActivity> reference;

        public LivePlayerRefreshListener(CourseLivePlayerActivity reference){
            this.reference = new WeakReference<CourseLivePlayerActivity>(reference);
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Refresh starts again from the first page, and the next load-more then continues from
            // 60.
            startIndex = 0;
            LiveApi.getInstance().getLiveQuestions(liveConfig.live.id, startIndex, pageLimit);
        }
    }

    private class LivePlayerUuidReceiver extends BroadcastReceiver {
        private WeakReference<CourseLivePlayerActivity> reference;

        public LivePlayerUuidReceiver(CourseLivePlayerActivity reference){
            this.reference = new WeakReference<CourseLivePlayerActivity>(reference);
        }

        /**
         * 题目完成后切换到下一题
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "quiz_finish" moves to the next question.
            if ("quiz_finish".equals(intent.getAction())) {
                nextQuestion();
            }
        }
    }

    private class LivePlayerStatusReceiver extends BroadcastReceiver {
        private WeakReference<CourseLivePlayerActivity> reference;

        public LivePlayerStatusReceiver(CourseLivePlayerActivity reference) {
            this.reference = new WeakReference<CourseLivePlayerActivity>(reference);
        }

        /**
         * 充值完成后提交直播间提问
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("pay_live_question".equals(intent.getAction())) {
                // Status 1 submits the question with the live id, amount and text carried in the
                // broadcast; any other status does nothing.
                int success = intent.getIntExtra("status", 0);
                if (success == 1) {
                    LiveApi.getInstance().commitLiveQuestion(intent.getLongExtra("live_id", 0),
                            intent.getIntExtra("money", 0), intent.getStringExtra("question"), -1);
                }
            }
        }
    }
}

/*
 * Plays a landscape live course stream and runs its chat room, gift effects, quiz bar, PK
 * challenge, sharing and payment flows. onCreate reads the room and config models from the intent,
 * builds the views, starts or withholds the stream player by the stream flag, joins the chat
 * group, registers with EventBus and two broadcast receivers, and fires the first API requests.
 * Server results come back through the onEventMainThread handlers, which open popups or launch
 * other activities; chat events arrive through onMessageReceived, onCmdResult and
 * onWidgetStatusChanged. Clicks on this activity's views, and on views of popups and dialogs that
 * receive this activity as a listener argument, are handled by the single onClick switch. Fields
 * such as pkInfo, currentQuestion, userBalance and the PK paging counters are shared state that
 * these handlers read and write in turn.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.BroadcastReceiver;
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
import com.zendanix.fingame_android.response.payment.PaymentQueryResponse;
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
import com.tencent.TIMMessage;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ChatMessageListener so that ChatManager delivers chat events here once initChat has
 * registered it, and LiveRoomCallback, which the input dialog receives through setCallback.
 */
public class CourseLivePlayerLandscapeActivity extends BaseActivity implements ChatMessageListener, LiveRoomCallback {

    /**
     * The same constant is used to create and register the payment API and as the appId of every
     * pay request, so the two always agree.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Unlike most other popups here, which are used through static methods, the countdown popup is
     * held as an instance field.
     */
    private QuizCountdownPopup quizHelper;

    private ImageView likeButton, favoriteButton, emojiButton, giftButton, shareButtonView, anchorActionView,
            pptButton;
    private TextView viewerCountView, anchorNameView, assistantMessageView, hostMessageView;
    private CircleImageNoBorderView anchorAvatarView;
    private ImageView pkEntryButton;
    private LinearLayout rankLayout, hostMessageLayout, assistantMessageLayout, bottomPanelLayout, quizBarLayout,
            hostWaitLayout;
    private ImageView streamStatusImage;
    private MarqueeTextView quizTitleView;
    //腾讯直播显示视图
    private TXCloudVideoView videoView;
    //腾讯直播播放器
    private TXLivePlayer livePlayer;
    private TXLivePlayConfig playConfig;
    private View rootView;

    private ListView chatListView;
    private RecyclerView viewerListView;
    /**
     * Backing list of chat rows for chatAdapter; rows are only added through appendMessage, which
     * posts the change to mainHandler.
     */
    ArrayList<CompositeKey> messages = new ArrayList<CompositeKey>();
    LiveMessageAdapter chatAdapter;
    UserListAdapter viewerAdapter;
    /**
     * Next audience page to request; onEventMainThread(LiveAudiencesResponse) increments it after
     * every successful response, empty or not.
     */
    int audiencePage = 0;
    int audiencePageSize = 20;
    //听课人列表已加载完
    boolean audienceEnded = false;
    /**
     * Never changed in this class; it is passed as the animation argument to most popup show
     * calls.
     */
    private boolean animate = true;

    /**
     * Queue of users whose entry notice is still to be shown; showUserEnter reads its head, and
     * onMessageReceived adds at most maxViewerListSize entries.
     */
    ArrayList<TCSimpleUserInfo> pendingUsers = new ArrayList<>();
    /**
     * Created when the activity is constructed, on the main thread, so runnables posted by
     * appendMessage run on the UI thread in the order they were posted.
     */
    protected Handler mainHandler = new Handler();

    //本场课程信息数据结构封装实体类
    private EnterLiveModel enterLiveInfo;
    private UserBalanceModel userBalance;
    //单场直播配置数据结构
    GetLiveModel liveConfig;
    private QuizModel currentQuiz;
    private PKInfoModel pkInfo;
    private PKDetailModel pkDetail;
    private ArrayList<PPTModel> pptList;
    //当前题目
    QuizModel currentQuestion;
    private InputDialog inputDialog;
    private final int initialPageSize = 10;
    /**
     * Receives message 1 from showUserEnter (400 ms delay) and message 2 with arg1 10 from
     * onCmdResult (1000 ms delay); onDestroy clears both.
     */
    Handler delayHandler = new com.zendanix.fingame_android.activity.crfa_course.onlive.LandscapeLivePlayerEnterHandler(this);
    //礼物计数弹窗是否可提交
    boolean canSendCrazyGift = true;
    /**
     * Static, so each onCreate replaces the instance with a new one registered for WX_APP_ID.
     */
    private static IWXAPI wxApi;
    //分享图片地址
    private String shareImageUrl;
    /**
     * Set from response.quiz.betMoney on a -12580 response and sent as the "money" extra when the
     * user taps second_button to recharge.
     */
    private int betMoneyNeeded;
    /**
     * Allows one type 1 gift message in flight: submit clears it after sending, and onCmdResult
     * status 4 sets it again when that gift is echoed back.
     */
    private boolean canSendGift = true;
    //当前题目下标
    private int quizIndex;
    /**
     * Page the PK detail popup is showing; it changes only when a PK users response carries a
     * non-empty list, while pageIndex holds the page just requested.
     */
    private int pkCurrentPage;
    /**
     * Registered in onCreate for the "quiz_finish" action and unregistered in onDestroy; this
     * activity also sends that action itself from the LiveEmptyResponse handler.
     */
    private BroadcastReceiver quizFinishReceiver = new com.zendanix.fingame_android.activity.crfa_course.onlive.LandscapeLivePlayerUuidReceiver(this);
    /**
     * Registered in onCreate for the "pay_live_question" action and unregistered in onDestroy.
     */
    private BroadcastReceiver payReceiver = new com.zendanix.fingame_android.activity.crfa_course.onlive.LandscapeLivePlayerStatusReceiver(this);
    private int pkPageSize = 5;
    /**
     * Computed from totalCnt only on the first PK users response after a PK detail response, then
     * reused for the page label and the last-page check.
     */
    private int pkTotalPages = 1;
    /**
     * Set to true by the PK detail response so that the following PK users response recomputes
     * pkTotalPages.
     */
    private boolean pkFirstLoad;
    private int pageIndex;
    private final int pkUserPageSize = 5;
    private final int maxGiftTotal = 100;
    //进入直播间提示队列上限
    private final int maxViewerListSize = 20;

    //是否有推荐奖励
    private boolean hasRecommendBonus;
    //直播间题目列表
    private ArrayList<QuizModel> quizList = new ArrayList<>();
    //题目列表每页条数
    private int viewerPageSize = 10;
    private int viewerPageIndex = 0;
    //是否分享PK结果
    private boolean isPkShare = false;
    /**
     * Page size for getLiveQuestions, also handed to QuestionListPopup.show.
     */
    int pageInterval = 60;
    /**
     * Passed as the offset argument of getLiveQuestions on each tap of the rank layout; nothing in
     * this class changes it.
     */
    private int giftOffset = 0;
    private GiftFrameLayout giftFrameLeft;
    private GiftFrameLayout giftFrameRight;
    /**
     * Queues gift animations and plays them in the two GiftFrameLayout slots that initGift hands
     * to it.
     */
    private GiftManager giftManager;

    /**
     * Shows another user's gift: type 1 takes the scissors icon and any other type the coin icon.
     * The first argument joins the user id and the gift type as text, so user 42 sending type 2
     * gives "422"; gifts echoed back to the sender use "0" plus the type instead, so the two keys
     * differ.
     */
    private void showGiftMessage(TCSimpleUserInfo user, GiftReceiveModel gift) {
        int giftResourceId = gift.type == 1 ? R.mipmap.icon_gift_scissors : R.mipmap.icon_gift_coin;
        GiftMessageModel message = new GiftMessageModel(user.userid + "" + gift.type, gift.desc, 1, "giftPicUrl",
                user.userid + "", user.nickname, user.headpic, System.currentTimeMillis(), giftResourceId,
                user.vipStatus);
        giftManager.addGiftMessage(message);
    }


    /**
     * pkInfo为空或(totalCnt为0且status为2)时隐藏PK入口,否则显示
     */
    private void updatePkInfo(PKInfoModel pkInfo) {
        // Stored before the checks so that later click and event handlers, such as iv_pk_entry and
        // the PK users response, see this value.
        this.pkInfo = pkInfo;
        if (pkInfo == null || (pkInfo.totalCnt == 0 && pkInfo.status == 2)) {
            pkEntryButton.setVisibility(View.GONE);
        } else {
            // In status 1, userQuizStatus 1 triggers acceptPk with arguments 0, -1, 0, 0, while
            // userQuizStatus 0 requests the PK detail, whose response handler picks the popup;
            // every other non-hidden combination only shows the entry button.
            if (pkInfo.status == 1 && pkInfo.userQuizStatus == 1) {
                QuizService.getInstance().acceptPk(0, -1, 0, 0);
            } else if (pkInfo.status == 1 && pkInfo.userQuizStatus == 0) {
                QuizService.getInstance().getPkDetail(pkInfo.id);
            }
            pkEntryButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Wraps the row in LandscapeLivePlayerMessageAppender and posts it, so callers on any thread
     * can add chat rows and the list is touched only on the main thread.
     */
    void appendMessage(final CompositeKey message) {
        LandscapeLivePlayerMessageAppender appender = new com.zendanix.fingame_android.activity.crfa_course.onlive.LandscapeLivePlayerMessageAppender(this, message);
        mainHandler.post(appender);
    }

    /**
     * A non-null question shows the quiz bar with its title after a fixed prefix; null hides the
     * bar. Chat event 7 sets the bar directly instead of going through this method.
     */
    private void updateCurrentQuestion(QuizModel question) {
        this.currentQuestion = question;
        if (question != null) {
            quizBarLayout.setVisibility(View.VISIBLE);
            quizTitleView.setText("步步为盈:" + question.title);
        } else {
            quizBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView and after enterLiveInfo and hasRecommendBonus are read from
     * the intent, since initViewerList dereferences enterLiveInfo and the favorite button's
     * visibility depends on hasRecommendBonus.
     */
    private void initViews() {
        rootView = findViewById(R.id.rl_live_layout);
        hostMessageLayout = (LinearLayout) findViewById(R.id.ll_host_messages);
        assistantMessageLayout = (LinearLayout) findViewById(R.id.ll_assistant_messages);
        bottomPanelLayout = (LinearLayout) findViewById(R.id.ll_bottom_panel);
        hostWaitLayout = (LinearLayout) findViewById(R.id.ll_host_wait_layout);
        quizBarLayout = (LinearLayout) findViewById(R.id.ll_quiz_bar);
        quizTitleView = (MarqueeTextView) findViewById(R.id.tv_quiz_title);

        hostMessageView = (TextView) findViewById(R.id.tv_host_message);
        assistantMessageView = (TextView) findViewById(R.id.tv_assistant_message);
        viewerCountView = (TextView) findViewById(R.id.tv_audience_count);
        anchorNameView = (TextView) findViewById(R.id.tv_anchor_name);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        anchorAvatarView = (CircleImageNoBorderView) findViewById(R.id.civ_anchor_avatar);
        viewerListView = (RecyclerView) findViewById(R.id.rv_audience_list);

        emojiButton = (ImageView) findViewById(R.id.iv_emoji);
        likeButton = (ImageView) findViewById(R.id.iv_like);
        favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
        giftButton = (ImageView) findViewById(R.id.iv_gift);
        shareButtonView = (ImageView) findViewById(R.id.iv_share);
        anchorActionView = (ImageView) findViewById(R.id.iv_share_anchor);
        streamStatusImage = (ImageView) findViewById(R.id.iv_host_status);
        pkEntryButton = (ImageView) findViewById(R.id.iv_pk_entry);

        chatListView = (ListView) findViewById(R.id.lv_chat_messages);
        rankLayout = (LinearLayout) findViewById(R.id.ll_rank);

        pptButton = (ImageView) findViewById(R.id.iv_ppt);
        // Every listener set here is this activity, so all these taps end up in the onClick switch
        // by view id.
        pptButton.setOnClickListener(this);
        rankLayout.setOnClickListener(this);

        emojiButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        shareButtonView.setOnClickListener(this);
        anchorActionView.setOnClickListener(this);
        pkEntryButton.setOnClickListener(this);
        quizBarLayout.setOnClickListener(this);

        // The favorite button, which opens the task bonus rules, is shown only when the intent's
        // isHaveRecommendBonus extra was true; the default is false.
        if (!hasRecommendBonus) {
            favoriteButton.setVisibility(View.GONE);
        } else {
            favoriteButton.setVisibility(View.VISIBLE);
        }
        initViewerList();
        // Built once here and reused by showInputDialog; sent text returns through the onSendText
        // callback.
        inputDialog = new InputDialog(this, R.style.input_dialog);
        inputDialog.setCallback(this);
        inputDialog.setOnDismissListener(new com.zendanix.fingame_android.activity.crfa_course.onlive.LandscapeLivePlayerDismissListener(this));
    }

    /**
     * Fills the anchor header and sets up the chat list and the horizontal audience list from
     * enterLiveInfo, which must already be set.
     */
    private void initViewerList() {
        anchorNameView.setText(enterLiveInfo.anchor.anchorName);
        // Shows the server's viewer count plus one: with viewercount 57 the label reads "58".
        // onMessageReceived later parses this label as an integer to add entering users, so it
        // must stay numeric.
        viewerCountView.setText(enterLiveInfo.viewercount + 1 + "");
        ImageLoader.loadImage(this, enterLiveInfo.anchor.anchorImg, R.mipmap.icon_host_default, anchorAvatarView);

        chatAdapter = new LiveMessageAdapter(this, chatListView, messages);
        chatListView.setAdapter(chatAdapter);

        viewerListView = (RecyclerView) findViewById(R.id.rv_audience_list);
        // The adapter receives the chat login identifier of the current user.
        viewerAdapter = new UserListAdapter(this, ChatLoginManager.getInstance().getUserInfo().identifier);
        viewerListView.setAdapter(viewerAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewerListView.setLayoutManager(layoutManager);

        // Scrolling of the audience list is handled by LandscapeLivePlayerScrollListener, which
        // holds this activity.
        viewerListView.setOnScrollListener(new com.zendanix.fingame_android.activity.crfa_course.onlive.LandscapeLivePlayerScrollListener(this));
    }

    /**
     * Stops and discards any existing player first, so repeated host-start events from chat or
     * widget status do not leave two players writing to the same view.
     */
    private void startPlayer() {
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        livePlayer = new TXLivePlayer(this);
        livePlayer.setPlayerView(videoView);
        //直播播放地址
        livePlayer.startPlay(enterLiveInfo.flv_play_url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        // Playback starts before this configuration is created and applied; the cache time
        // auto-adjusts between the minimum 1 and the maximum 5.
        playConfig = new TXLivePlayConfig();
        playConfig.setAutoAdjustCacheTime(true);
        playConfig.setMinAutoAdjustCacheTime(1);
        playConfig.setMaxAutoAdjustCacheTime(5);
        livePlayer.setConfig(playConfig);
    }

    /**
     * 聊天管理
     */
    private ChatManager chatManager;

    // 初始化聊天
    private void initChat() {
        // Registers this activity for chat events; onDestroy removes the listener. onCreate calls
        // this before joinGroup, which needs chatManager set.
        chatManager = ChatManager.getInstance();
        chatManager.addMessageListener(this);
    }

    /**
     * Binds the left and right gift frames to a new GiftManager; must run before any gift arrives,
     * since showGiftMessage and onCmdResult use giftManager without a null check.
     */
    private void initGift() {
        giftFrameLeft = (GiftFrameLayout) findViewById(R.id.gift_left);
        giftFrameRight = (GiftFrameLayout) findViewById(R.id.gift_right);
        giftManager = new GiftManager(this);
        giftManager.init(giftFrameLeft, giftFrameRight);
    }

    /**
     * Advances to the next loaded question. With three questions loaded and quizIndex 2, the index
     * becomes 3, which is not below the size, so currentQuestion becomes null and the bar hides;
     * the pass count is saved only when a question remains.
     */
    final void nextQuiz() {
        quizIndex = quizIndex + 1;
        if (quizIndex < quizList.size()) {
            currentQuestion = quizList.get(quizIndex);
            updateCurrentQuestion(currentQuestion);
            LiveApi.getInstance();
            LiveApi.saveLivePassCount(quizIndex);
        } else {
            currentQuestion = null;
            updateCurrentQuestion(currentQuestion);
        }
    }

    /**
     * Opens CourseLiveFinishActivity with the live id first, then releases the screen-on flag, the
     * player, the video view and the chat group before finishing.
     */
    private void finishLive() {
        //关闭直播播放器和横屏直播窗口
        long liveId = liveConfig.live.id;
        Intent intent = new Intent();
        intent.putExtra("id", liveId);
        intent.setClass(this, CourseLiveFinishActivity.class);
        startActivity(intent);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        if (chatManager != null) {
            chatManager.leaveGroup(enterLiveInfo.groupid);
        }

        MenuWithoutTopPopup.dismiss();
        finish();
    }

    /**
     * Widens the input dialog to the display width and asks for the soft keyboard to be shown with
     * it, so the user can type at once.
     */
    private void showInputDialog() {
        // 获取Dialog窗口
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = inputDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        inputDialog.getWindow().setAttributes(lp);
        inputDialog.setCancelable(true);
        // 重设Dialog弹出方式（为了用户可输入）
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    /**
     * Closes the popups listed here in one call; used before showing a PK invite, after a failed
     * PK quiz fetch and in both branches of onExitRequested.
     */
    private void dismissPopups() {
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
        GiftPopup.dismiss();
    }

    @Override
    public void onCmdSent(int code, int status, TIMMessage message) {

    }

    /**
     * Acknowledgements for commands this client sent; only code 0 is handled. Status 1 echoes the
     * user's own text, status 4 echoes a sent gift and status 2 loads a page of audiences.
     */
    @Override
    public void onCmdResult(int code, int status, String data, TIMMessage message) {
        if (code == 0) {
            if (status == 1) {
                // The echoed row uses the user's nickname, level 1 like other users' chat rows,
                // and the VIP flag in the count field.
                UserInfoLiveModel myInfo = enterLiveInfo.userinfo;
                //自己发送的文本消息
                CompositeKey model = new CompositeKey();
                model.setKey(myInfo.nickname);
                model.setLabel(data);
                model.setLevel(1);
                model.setCount(myInfo.vipFlg);
                appendMessage(model);
            } else if (status == 4) {
                // Only a type 1 gift with CounterPopup option one enabled plays the animation and
                // restarts the cycle: canSendGift opens again, the counter's submit is disabled
                // and handler message 2 with arg1 10 is queued for one second later.
                GiftReceiveModel gift = JsonUtil.fromJson(data, GiftReceiveModel.class);
                if (gift.type == 1) {
                    if (CounterPopup.isOptionOneEnabled()) {
                        UserInfoLiveModel myInfo = enterLiveInfo.userinfo;
                        GiftMessageModel giftMessageModel = new GiftMessageModel("0" + gift.type, gift.desc, 1,
                                "giftPicUrl", "0", myInfo.nickname, myInfo.headpic, System.currentTimeMillis(),
                                R.mipmap.icon_gift_scissors, myInfo.vipFlg);
                        giftManager.addGiftMessage(giftMessageModel);

                        canSendGift = true;
                        canSendCrazyGift = false;
                        CounterPopup.disableSubmit();
                        Message msg = delayHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = 10;
                        delayHandler.sendMessageDelayed(msg, 1000);
                    }
                } else if (gift.type == 2) {
                    // The local coin count drops by one only here, on the server echo, and the
                    // counter popup shows the new value, so 5 coins become 4. userBalance must
                    // already hold a balance result.
                    userBalance.crazyCoin = userBalance.crazyCoin - 1;
                    CounterPopup.setCount(userBalance.crazyCoin);
                    gift.desc = "送一个金错刀币";
                    UserInfoLiveModel myInfo = enterLiveInfo.userinfo;
                    GiftMessageModel giftMessageModel = new GiftMessageModel("0" + gift.type, gift.desc, 1, "giftPicUrl",
                            "0", myInfo.nickname, myInfo.headpic, System.currentTimeMillis(), R.mipmap.icon_gift_coin,
                            myInfo.vipFlg);
                    giftManager.addGiftMessage(giftMessageModel);
                }
            } else if (status == 2) {
                //听课人
                LiveApi.getInstance().getAudiences(liveConfig.live.id, audiencePage, audiencePageSize);
            }
        }
    }

    @Override
    public void onMessageReceived(int event, TCSimpleUserInfo user, String data) {
        switch (event) {
            case 1: {
                showUserMessage(user, data);
                break;
            }
            case 2: {
                // An entering user of type 2 hides the waiting layout and starts pulling the
                // stream instead of being counted as a viewer.
                if (user.userType == 2) {
                    hostWaitLayout.setVisibility(View.GONE);
                    //开始直播拉流
                    startPlayer();
                } else {
                    // With empty data every entry is counted; with non-empty data the entry is
                    // first checked against the previous head picture below.
                    if (TextUtils.isEmpty(data)) {
                        // Parses and rewrites the viewer label, so "58" becomes "59"; this works
                        // only while the label holds plain digits.
                        String userCount = viewerCountView.getText().toString();
                        int userCountInt = Integer.parseInt(userCount);
                        userCountInt++;
                        viewerCountView.setText(userCountInt + "");
                        // Both branches add only while fewer than maxViewerListSize users are
                        // queued, so a user arriving with 20 already queued gets no notice but is
                        // still counted above.
                        if (pendingUsers.size() == 0) {
                            if (pendingUsers.size() < maxViewerListSize) {
                                pendingUsers.add(user);
                            }
                        } else {
                            if (pendingUsers.size() < maxViewerListSize) {
                                pendingUsers.add(user);
                            }
                        }
                        // Shows the notice for the head of the queue, which need not be the user
                        // just added.
                        showUserEnter(pendingUsers);
                    } else {
                        // 对连续显示相同用户进行去重
                        String headPic = user.headpic;
                        // A user whose head picture equals the previous one is skipped entirely,
                        // with no count change and no notice; lastHeadPic starts null, so the
                        // first entry always passes.
                        if (!TextUtils.isEmpty(lastHeadPic) && headPic.equals(lastHeadPic)) {
                            break;
                        } else {
                            lastHeadPic = headPic;
                        }

                        String userCount = viewerCountView.getText().toString();
                        int userCountInt = Integer.parseInt(userCount);
                        userCountInt++;
                        viewerCountView.setText(userCountInt + "");
                        if (pendingUsers.size() == 0) {
                            if (pendingUsers.size() < maxViewerListSize) {
                                pendingUsers.add(user);
                            }
                        } else {
                            if (pendingUsers.size() < maxViewerListSize) {
                                pendingUsers.add(user);
                            }
                        }
                        showUserEnter(pendingUsers);
                    }
                }
                break;
            }
            case 3: {
                //主播离开,显示等待画面
                if (user.userType == 2) {
                    hostWaitLayout.setVisibility(View.VISIBLE);
                    streamStatusImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_host_waiting));
                }
                break;
            }
            case 4: {
                // Parses the gift JSON from data and plays it with the sender's info.
                GiftReceiveModel gift = JsonUtil.fromJson(data, GiftReceiveModel.class);
                showGiftMessage(user, gift);
                break;
            }
            //pk邀请
            case 6: {
                // Closes open popups before showing the invite, then replaces pkInfo with the
                // invite parsed from data so later PK clicks use its id, difficulty and bet.
                dismissPopups();
                pkInfo = JsonUtil.fromJson(data, PKInfoModel.class);
                PkInfoPopup.show(animate, this, anchorActionView, this, pkInfo);
                break;
            }
            //题目通知
            case 7: {
                // Replaces the current question and shows the bar directly; quizIndex and quizList
                // are left as they were.
                currentQuestion = JsonUtil.fromJson(data, QuizModel.class);
                quizBarLayout.setVisibility(View.VISIBLE);
                quizTitleView.setText("步步为盈:" + currentQuestion.title);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onChatStatus(int event, String data) {

    }

    /**
     * Type 1 messages go to the host line and type 2 to the assistant line, each showing only the
     * latest message; type 0 goes into the chat list, and any other type is dropped.
     */
    public void showUserMessage(TCSimpleUserInfo user, String data) {
        if (user.userType == 1) {
            hostMessageLayout.setVisibility(View.VISIBLE);
            hostMessageView.setText(user.nickname + "：" + data);
        } else if (user.userType == 2) {
            assistantMessageLayout.setVisibility(View.VISIBLE);
            assistantMessageView.setText(user.nickname + "：" + data);
        } else if (user.userType == 0) {
            CompositeKey model = new CompositeKey();
            model.setKey(user.nickname);
            model.setLabel(data);
            model.setLevel(1);
            model.setCount(user.vipStatus);
            appendMessage(model);
        }
    }

    @Override
    public void onSendText(String data, boolean isCustom) {
        // Sends the text through chat; isCustom is not used. The user's own row appears only when
        // onCmdResult receives status 1.
        chatManager.sendText(data);
    }

    /**
     * Head picture of the last user accepted under the non-empty-data path of event 2, used to
     * skip repeats.
     */
    private String lastHeadPic;

    /**
     * Adds a level 2 notice for the head of the queue, and adds that user to the audience list
     * only when ifDeal is "1". With more than one user queued, the head stays in the list and
     * message 1 is scheduled in 400 ms; with exactly one, the head is removed at once, leaving the
     * queue empty.
     */
    public void showUserEnter(ArrayList<TCSimpleUserInfo> users) {
        TCSimpleUserInfo info = users.get(0);
        CompositeKey model = new CompositeKey();
        model.setKey(info.nickname);
        model.setLabel(info.nickname + "进入直播间");
        model.setLevel(2);
        model.setCount(info.vipStatus);
        appendMessage(model);
        if ("1".equals(info.ifDeal)) {
            viewerAdapter.addUser(info);
        }
        if (pendingUsers.size() > 1) {
            delayHandler.sendEmptyMessageDelayed(1, 400);
        } else {
            pendingUsers.remove(0);
        }
    }

    @Override
    public void onWidgetStatusChanged(int type, String data) {
        switch (type) {
            case 1: {
                pkInfo.userQuizStatus = 2;
                break;
            }
            case 2: {
                //系统消息
                CompositeKey model = new CompositeKey();
                model.setKey("");
                model.setLabel(data);
                model.setLevel(1002);
                appendMessage(model);
                break;
            }
            case 3: {
                //"0"时隐藏PK入口并关闭PK相关弹窗
                if ("0".equals(data)) {
                    pkEntryButton.setVisibility(View.GONE);
                    if (PKDetailPopup.isShowing()) {
                        PKDetailPopup.hide();
                    }
                    if (PkInfoPopup.isShowing()) {
                        PkInfoPopup.dismiss();
                    }
                } else {
                    // Any other data keeps the entry but sets userQuizStatus to -1, a state the PK
                    // detail response treats like 1 and 2; the detail popup closes only when the
                    // PK status is 0.
                    pkInfo.userQuizStatus = -1;
                    if (pkInfo.status == 0) {
                        if (PKDetailPopup.isShowing()) {
                            PKDetailPopup.hide();
                        }
                    }
                }
                break;
            }
            case 4: {
                // "1" hides the waiting layout and starts the player; "2" shows the waiting image;
                // any other value is ignored.
                if ("1".equals(data)) {
                    hostWaitLayout.setVisibility(View.GONE);
                    //开始直播拉流
                    startPlayer();
                } else if ("2".equals(data)) {
                    hostWaitLayout.setVisibility(View.VISIBLE);
                    streamStatusImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_host_waiting));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onExitRequested() {
        if (MenuWithoutTopPopup.isShowing() || CounterPopup.isShowing() || TaskBonusPopup.isShowing()
                || PkInfoPopup.isShowing() || QuizPopup.isShowing() || quizHelper.isShowing()
                || QuizDetailPopup.isShowing() || QuestionListPopup.isShowing() || LiveAnswerPopup.isShowing()
                || QuizRankPopup.isShowing() || PopupQueue.isShowing()) {
            dismissPopups();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The player is stopped before the video view is destroyed, the same order finishLive
            // uses.
            if (livePlayer != null) {
                livePlayer.stopPlay(true);
            }
            if (videoView != null) {
                videoView.onDestroy();
            }
            if (chatManager != null) {
                chatManager.leaveGroup(enterLiveInfo.groupid);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dismissPopups();
            finish();
        }
    }

    @Override
    public void onLiveFinished() {
        // Unlike onExitRequested, this path always opens the finish screen, whatever popups are
        // open.
        finishLive();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //直播题目列表
            case R.id.ll_rank: {
                // Requests a page of live questions; the response either opens QuestionListPopup
                // or feeds the open one.
                LiveApi.getInstance().getLiveQuestions(liveConfig.live.id, giftOffset, pageInterval);
                break;
            }
            //ppt列表
            case R.id.iv_ppt: {
                Intent intent = new Intent();
                intent.setClass(this, PPTZoomActivity.class);
                // pptList is set by the LivePPTsResponse handler, which makes this button visible
                // only for a non-empty list.
                intent.putExtra("ppts", pptList);
                intent.putExtra("isLandScape", true);
                startActivity(intent);
                break;
            }
            case R.id.iv_emoji: {
                //获取余额
                BalanceApi.getInstance().fetchUserBalance();
                break;
            }
            case R.id.iv_like: {
                //课程排名
                LiveApi.getInstance().getQuizRankInLive(liveConfig.live.id);
                break;
            }
            case R.id.iv_favorite: {
                //任务奖励规则
                LiveApi.getInstance().getLiveBonusRule(liveConfig.live.id);
                break;
            }
            case R.id.iv_gift: {
                // Calls shareLiveCopy with the live id, the same call that action_button makes.
                LiveApi.getInstance().shareLiveCopy(liveConfig.live.id);
                break;
            }
            case R.id.iv_share: {
                // Opens the text input dialog; sent text comes back through onSendText.
                showInputDialog();
                break;
            }
            case R.id.confirm_dialog_negative: {
                // 确认退出
                ConfirmDialog.dismiss();
                // When another popup is also open, onExitRequested only dismisses popups, so the
                // activity stays after the confirmation.
                onExitRequested();
                break;
            }
            case R.id.iv_share_anchor: {
                // 退出确认
                ConfirmDialog.show(this, this, getResources().getString(R.string.confirm_leave_quiz), "确定", "取消");
                break;
            }
            case R.id.confirm_dialog_positive: {
                // Only closes the dialog; the activity stays open.
                ConfirmDialog.dismiss();
                break;
            }
            case R.id.ll_quiz_bar: {
                // 弹出当前题目信息
                if (QuizDetailPopup.popup == null || !QuizDetailPopup.isShowing()) {
                    QuizDetailPopup.show(animate, this, anchorActionView, this, currentQuestion);
                }
                break;
            }
            case R.id.quiz_start_answer: {
                //获取当前题目
                LiveApi.getInstance().fetchQuizInLive(liveConfig.live.id, currentQuestion.uuid);
                break;
            }
            case R.id.quiz_back: {
                //下一题
                nextQuiz();
                // nextQuiz runs before the popup closes, so the bar already shows the next
                // question, or is hidden, when the popup disappears.
                QuizDetailPopup.dismiss();
                break;
            }
            case R.id.second_button: {
                // 去充值
                Intent intent = new Intent();
                // betMoneyNeeded comes from the last -12580 response of a PK quiz or a single
                // quiz.
                intent.putExtra("money", betMoneyNeeded);
                intent.setClass(this, RechargeActivity.class);
                startActivity(intent);
                MessageDialog.dismiss();
                break;
            }
            case R.id.first_button: {
                // 取消充值
                MessageDialog.dismiss();
                break;
            }
            case R.id.iv_pk_entry: {
                // PK入口
                QuizService.getInstance().getPkDetail(pkInfo.id);
                break;
            }
            case R.id.close_pk_info: {
                // 取消"挑战对话框"
                PkInfoPopup.dismiss();
                // Closes both PK popups but keeps the entry button and refreshes the detail, so
                // the user can return to the PK later.
                PKDetailPopup.hide();
                pkEntryButton.setVisibility(View.VISIBLE);
                QuizService.getInstance().getPkDetail(pkInfo.id);
                break;
            }
            case R.id.start_answer: {
                // 接受"挑战对话框"
                QuizService.getInstance().acceptPk(pkInfo.id, -1, pkInfo.difficultLevel, pkInfo.betMoney);
                pkEntryButton.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.left_icon: {
                //上一页
                if (pkCurrentPage == 0) {
                    ToastUtil.showToast(this, "已经是第一页");
                } else {
                    pageIndex = pkCurrentPage - 1;
                    QuizService.getInstance().listPkUsers(pkInfo.id, pageIndex, pkPageSize);
                }
                break;
            }
            case R.id.right_icon: {
                //下一页
                pageIndex = pkCurrentPage + 1;
                QuizService.getInstance().listPkUsers(pkInfo.id, pageIndex, pkPageSize);
                break;
            }
            case R.id.action_text: {
                // 确定
                PKDetailPopup.hide();
                QuizService.getInstance().acceptPk(pkInfo.id, -1, pkInfo.difficultLevel, pkInfo.betMoney);
                break;
            }
            case R.id.status_layout: {
                LiveApi.getInstance().shareLiveSms(liveConfig.live.id);
                break;
            }
            case R.id.live_question_list_bottom: {
                QuestionListPopup.dismiss();
                // Swaps the question list popup for the answer popup, passing no quiz and the live
                // model.
                LiveAnswerPopup.showWithQuiz(animate, this, rootView, this, null, liveConfig.live);
                break;
            }
            case R.id.close_button: {
                // 关闭
                TaskBonusPopup.hide();
                break;
            }
            case R.id.action_button: {
                LiveApi.getInstance().shareLiveCopy(liveConfig.live.id);
                break;
            }
            case R.id.menu_gray_option: {
                //带描述的分享
                if (liveConfig != null) {
                    String liveTitle = "";
                    if (!isPkShare) {
                        liveTitle = liveConfig.live.anchor.anchorName + "在疯狂奖学金开讲 | " + liveConfig.live.liveTitle;
                    } else {
                        int correctFlg = pkDetail.correctFlg;
                        if (correctFlg == 0) {
                            liveTitle = "我在" + liveConfig.live.anchor.anchorName + "的直播中参与游戏不小心失手了,快来跟我联手再战";
                        } else if (correctFlg == 1) {
                            liveTitle = "我在" + liveConfig.live.anchor.anchorName + "的直播中参与游戏获胜";
                        }
                    }
                    String title = liveConfig.live.anchor.anchorName + "- " + liveConfig.live.anchor.anchorTitle + "| "
                            + liveConfig.live.liveDescription;
                    String dilemmaTitle = "";
                    ShareUtil.share(this, liveTitle, title, dilemmaTitle, shareImageUrl, 2,
                            liveConfig.live.id + "");
                    MenuWithoutTopPopup.dismiss();
                }
                break;
            }
            case R.id.menu_red_option: {
                //仅标题的分享
                if (liveConfig != null) {
                    String liveTitle = liveConfig.live.anchor.anchorName + "在疯狂奖学金开讲 | " + liveConfig.live.liveTitle;
                    // Uses the share overload without the separate description text, so only the
                    // live title is shared.
                    ShareUtil.share(this, liveTitle, "", shareImageUrl, 2, liveConfig.live.id + "");
                    MenuWithoutTopPopup.dismiss();
                }
                break;
            }
            //直播间礼物
            case R.id.confirm: {
                //弹出礼物选择框
                GiftPopup.show(anchorActionView, this, this, userBalance);
                CounterPopup.dismiss();
                break;
            }
            case R.id.choice_dialog_negative: {
                // Buys the coin count currently chosen in GiftPopup; both dialog buttons close the
                // dialog.
                ChargeApi.getInstance().chargeCoin(-1, -1, GiftPopup.buyCoinCount);
                ChoiceDialog.dismiss();
                break;
            }
            case R.id.choice_dialog_positive: {
                ChoiceDialog.dismiss();
                break;
            }
            case R.id.submit: {
                //发送礼物
                GiftReceiveModel giftModel = new GiftReceiveModel();
                // 1膝盖2金币
                giftModel.type = CounterPopup.selectedOption;
                // Option 1 sends only while it is enabled and no earlier type 1 gift is waiting
                // for its echo; option 2 needs at least one coin, and the coin count drops only
                // when onCmdResult gets the echo.
                if (CounterPopup.selectedOption == 1) {
                    if (CounterPopup.isOptionOneEnabled()) {
                        giftModel.desc = "献上一个膝盖";
                        if (canSendGift) {
                            chatManager.sendCustomMessage(JsonUtil.toJson(giftModel));
                            canSendGift = false;
                        }
                    }
                } else if (CounterPopup.selectedOption == 2) {
                    if (userBalance.crazyCoin > 0) {
                        giftModel.desc = "送一个金错刀币";
                        chatManager.sendCustomMessage(JsonUtil.toJson(giftModel));
                    } else {
                        ToastUtil.showToast(this, "账户余额不足，请充值");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration and intent parsing come first because initViews, the stream switch,
        // updatePkInfo and every API call below read enterLiveInfo or liveConfig.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created first, because dismissPopups and onExitRequested call quizHelper without a null
        // check.
        quizHelper = new QuizCountdownPopup();
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        //微信接口
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), WX_APP_ID, false);
        wxApi.registerApp(WX_APP_ID);
        //游戏结果
        IntentFilter quizFinishFilter = new IntentFilter("quiz_finish");
        registerReceiver(quizFinishReceiver, quizFinishFilter);
        //充值接收
        IntentFilter payFilter = new IntentFilter("pay_live_question");
        registerReceiver(payReceiver, payFilter);
        setContentView(R.layout.activity_course_live_player_landscape);
        enterLiveInfo = (EnterLiveModel) getIntent().getSerializableExtra("live_info");
        liveConfig = (GetLiveModel) getIntent().getSerializableExtra("live_config");
        hasRecommendBonus = getIntent().getBooleanExtra("isHaveRecommendBonus", false);
        initViews();
        initGift();
        // streamFlg 0 shows the not-open image, 1 starts playback and 2 shows the waiting image;
        // any other value leaves the layout as inflated.
        if (enterLiveInfo.streamFlg == 0) {
            hostWaitLayout.setVisibility(View.VISIBLE);
            streamStatusImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_host_not_open));
        } else if (enterLiveInfo.streamFlg == 1) {
            startPlayer();
        } else if (enterLiveInfo.streamFlg == 2) {
            hostWaitLayout.setVisibility(View.VISIBLE);
            streamStatusImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_host_waiting));
        }
        initChat();

        updatePkInfo(enterLiveInfo.pkInfo);

        // Joins the chat group only after initChat has set chatManager and registered this
        // listener.
        chatManager.joinGroup(enterLiveInfo.groupid);
        //注册EventBus
        EventBus.getDefault().register(this);
        if (-1 == quizIndex) {
            LiveApi.getInstance();
            LiveApi.saveLivePassCount(0);
        }
        //直播间单个题目
        if (enterLiveInfo.simpleQuizFlg == 1) {
            LiveApi.getInstance().fetchQuizInLive(liveConfig.live.id, "");
        }
        //直播间所有题目
        LiveApi.getInstance().getQuizsInLive(liveConfig.live.id, viewerPageIndex, viewerPageSize);
        //直播间的课件
        LiveApi.getInstance().getLiveAttachments(liveConfig.live.id);
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate, and removes every pending delayHandler
        // message so messages 1 and 2 cannot fire after the activity is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(quizFinishReceiver);
        unregisterReceiver(payReceiver);
        chatManager.removeMessageListener(this);
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * EventBus绑定
     */
    public void onEventMainThread(PaymentQueryResponse response) {
        // On success the token holds the payment parameters as JSON. The amount formatted to two
        // decimals and the coin recharge flag are stored on ChargeApi, the fields are copied into
        // a pay request and the request is sent. If parsing throws, the trace is printed, fields
        // not yet read stay unset and the request is still sent.
        if (response.code == 0) {
            GiftPopup.dismiss();

            String paymentData = response.token;
            if (!TextUtils.isEmpty(paymentData)) {
                ChargeApi.setChargeMoney(NumberUtil.formatTwoDecimals(GiftPopup.rechargeAmount));
                ChargeApi.setCoinRecharge(true);
                WeChatPayModel payModel = new WeChatPayModel();
                try {
                    JSONObject jsonObject = new JSONObject(paymentData);
                    payModel.appid = jsonObject.getString("appid");
                    payModel.noncestr = jsonObject.getString("noncestr");
                    payModel.orderId = jsonObject.getString("orderId");
                    payModel.packageValue = jsonObject.getString("package");
                    payModel.prepayid = jsonObject.getString("prepayid");
                    payModel.partnerid = jsonObject.getString("partnerid");
                    payModel.sign = jsonObject.getString("sign");
                    payModel.timestamp = jsonObject.getString("timestamp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PayReq payReq = new PayReq();
                // The appId comes from the WX_APP_ID constant, not from the parsed appid field.
                payReq.appId = WX_APP_ID;
                payReq.partnerId = payModel.partnerid;
                payReq.prepayId = payModel.prepayid;
                payReq.nonceStr = payModel.noncestr;
                payReq.timeStamp = payModel.timestamp;
                payReq.packageValue = payModel.packageValue;
                payReq.sign = payModel.sign;
                wxApi.sendReq(payReq);
            }

        } else {
            // Code -131 produces no toast; other failures show the server message or a fixed
            // fallback.
            if (response.code != -131) {
                String message = response.message;
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(this, "请求失败");
                } else {
                    ToastUtil.showToast(this, message);
                }
            }
        }
    }

    public void onEventMainThread(LiveQuizResponse response) {
        //PK题目获取结果
        if (response.code == 0) {
            pkInfo.userQuizStatus = 1;
            currentQuiz = response.quiz;
            Intent intent = new Intent();
            intent.putExtra("quiz", currentQuiz);
            //pk游戏
            intent.putExtra("isPK", true);
            intent.setClass(this, QuizLiveFetchActivity.class);
            startActivity(intent);
            PkInfoPopup.dismiss();
        } else if (response.code == -12580) {
            betMoneyNeeded = response.quiz.betMoney;
            MessageDialog.show(this, this, Html.fromHtml("账户余额不足"), "确定", "取消");
            CouponQuizPopup.dismiss();
            QuizIntroPopup.dismiss();
        } else {
            String message = response.message;
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(message, "获取游戏题失败"));
            dismissPopups();
        }
    }

    public void onEventMainThread(LiveCommitQuestionResponse response) {
        //提交题目回调
        if (response.code == 0) {
            if (response.commitQuestion.needThirdPay == 0) {
                LiveAnswerPopup.dismiss();
            }
        } else {
            ToastUtil.showToast(this, "系统繁忙，请稍后再试");
        }
    }

    public void onEventMainThread(LiveAudiencesResponse response) {
        // An empty page sets audienceEnded, but the page counter still advances: after full pages
        // 0 and 1 and an empty page 2, audienceEnded is true and audiencePage is 3.
        if (response.code == 0) {
            LinkedList<TCSimpleUserInfo> users = response.audiences.object;
            if (users.size() == 0) {
                audienceEnded = true;
            } else {
                viewerAdapter.addUsers(users);
            }
            audiencePage = audiencePage + 1;
        } else {
            ToastUtil.showToast(this, "获取数据失败");
        }
    }

    public void onEventMainThread(LiveCountResponse response) {
        if (response.code == 0) {
            // Passes the count to the answer popup's rank display; failures show a toast.
            LiveAnswerPopup.showRank(response.count);
        } else {
            ToastUtil.showToast(this, "获取数据失败");
        }
    }

    public void onEventMainThread(LiveQuestionsResponse response) {
        //直播题目列表
        if (!(QuestionListPopup.refreshLayout == null))
            QuestionListPopup.refreshLayout.a();
        if (response.code == 0) {
            List<GetQuestionModel> questions = response.questions;
            if (QuestionListPopup.isShowing()) {
                // An empty page marks loading as finished. Non-empty pages are passed with true as
                // the second argument of a.
                if (questions.size() > 0) {
                    QuestionListPopup.recyclerView.setLoadCompleteState();
                    QuestionListPopup.questionAdapter.a(questions, true);
                } else {
                    QuestionListPopup.recyclerView.setLoadFinishState();
                }
            } else {
                // When the list popup is not open, this page opens it with load-more and refresh
                // listeners that hold this activity, using pageInterval as the page size.
                QuestionListPopup.show(animate, this, rootView, this, questions,
                        new LandscapeLivePlayerLoadMoreListener(this), new LandscapeLivePlayerRefreshListener(this),
                        pageInterval);
            }
        }
    }

    public void onEventMainThread(LiveQuizRankResponse response) {
        //题目排名
        if (response.code == 0) {
            QuizRankPopup.show(animate, this, anchorActionView, this, response.quizRank);
        }
    }

    public void onEventMainThread(LiveQuizListResponse response) {
        // Each page is appended to quizList, and the question at quizIndex is chosen if quizIndex
        // is below the size of this page: with index 0 and four questions the first one is shown,
        // and an empty page clears the bar.
        if (response.code == 0) {
            List<QuizModel> quizzes = response.quizzes;
            quizList.addAll(quizzes);
            if (quizzes.size() == 0) {
                currentQuestion = null;
            } else {
                if (quizIndex < quizzes.size()) {
                    currentQuestion = quizList.get(quizIndex);
                }else{
                    currentQuestion = null;
                }
            }
            updateCurrentQuestion(currentQuestion);
        }
    }

    public void onEventMainThread(LivePKDetailResponse response) {
        //pk详情接口回调
        if (response.code == 0) {
            pkDetail = response.pkDetail;
            pkCurrentPage = 0;
            pageIndex = 0;
            pkFirstLoad = true;
            if (pkInfo != null) {
                int status = pkDetail.status;
                int userQuizStatus = pkDetail.userQuizStatus;
                if (status == 2) {
                    QuizService.getInstance().listPkUsers(pkDetail.id, pkCurrentPage, pkPageSize);
                } else if (status == 1) {
                    if (userQuizStatus == 0) {
                        PKDetailPopup.show(animate, rootView, this, this, false, null, pkDetail, null, null, true);
                    } else if (userQuizStatus == 2 || userQuizStatus == 1||userQuizStatus==-1) {
                        QuizService.getInstance().listPkUsers(pkDetail.id, pkCurrentPage, pkPageSize);
                    }
                }
            } else {
                // Without pkInfo the detail is stored and paging is reset, but only a toast is
                // shown.
                ToastUtil.showToast(this, "正在加载数据");
            }
        }
    }

    public void onEventMainThread(LivePKUsersResponse response) {
        // Copies the correct and total counts into pkInfo, so pkInfo must be set. On the first
        // load, pkTotalPages is totalCnt divided by 5 rounded up: 12 gives 2 rounded up to 3, 10
        // gives 2 and 0 gives 0.
        if (response.code == 0) {
            PKUsersModel users = response.pkUsers;
            //更新PK人数
            pkInfo.correctCnt = users.correctCnt;
            pkInfo.totalCnt = users.totalCnt;
            if (pkFirstLoad) {
                int totalCnt = users.totalCnt;
                if (totalCnt % pkPageSize == 0) {
                    pkTotalPages = totalCnt / pkPageSize;
                } else {
                    pkTotalPages = totalCnt / pkPageSize + 1;
                }
                pkFirstLoad = false;
            }
            List<PKUserInfoModel> userList = users.userList;
            // A non-empty page becomes the current page; a full page of 5 gets one extra empty
            // PKUserInfoModel appended before display, so it shows 6 entries.
            if (userList.size() > 0) {
                pkCurrentPage = pageIndex;
                if (userList.size() == pkUserPageSize) {
                    PKUserInfoModel user = new PKUserInfoModel();
                    userList.add(user);
                }
                boolean isLastPage = false;
                // The label is the one-based page over the total, so pkCurrentPage 1 of 3 reads
                // "2/3"; the last page is the one where pkCurrentPage plus one equals
                // pkTotalPages.
                if (pkCurrentPage + 1 == pkTotalPages) {
                    isLastPage = true;
                }
                // Refreshes the open popup in place; otherwise opens it with pkInfo, pkDetail and
                // the page label.
                if (!(PKDetailPopup.popupWindow == null) && PKDetailPopup.isShowing()) {
                    PKDetailPopup.updateUsers(userList, pkCurrentPage + 1 + "/" + pkTotalPages, isLastPage);
                } else {
                    PKDetailPopup.show(animate, rootView, this, this, true, pkInfo, pkDetail, userList,
                            pkCurrentPage + 1 + "/" + pkTotalPages, isLastPage);
                }
            } else {
                ToastUtil.showToast(this, "已经是最后一页");
            }
        }
    }

    public void onEventMainThread(LivePPTsResponse response) {
        if (response.code == 0) {
            int size = response.ppts.size();
            // The cast requires the returned list to be an ArrayList; it is later put into the PPT
            // intent as a Serializable extra.
            pptList = (ArrayList<PPTModel>) response.ppts;
            if (size > 0) {
                pptButton.setVisibility(View.VISIBLE);
            } else {
                pptButton.setVisibility(View.GONE);
            }
        }
    }

    public void onEventMainThread(LiveEmptyResponse response) {
        if (response.code == 0) {
            // Broadcasts quiz_finish with the current question's uuid; this activity's own
            // quizFinishReceiver listens for that action, and currentQuestion must be non-null
            // here.
            Intent intent = new Intent("quiz_finish");
            intent.putExtra("uuid", currentQuestion.uuid);
            sendBroadcast(intent);
        }
    }

    public void onEventMainThread(LiveTokenResponse response) {
        //直播分享信息
        if (response.code == 0) {
            isPkShare = false;
            shareImageUrl = response.token;
            MenuWithoutTopPopup.show(anchorActionView, this, this);
        } else {
            ToastUtil.showToast(this, "获取分享信息失败，请稍后再试");
        }
    }

    public void onEventMainThread(LiveUrlResponse response) {
        //PK分享信息
        if (response.code == 0) {
            isPkShare = true;
            shareImageUrl = response.url;
            MenuWithoutTopPopup.show(anchorActionView, this, this);
        } else {
            ToastUtil.showToast(this, "获取分享信息失败，请稍后再试");
        }
    }

    public void onEventMainThread(LiveTaskBonusRuleResponse response) {
        // Failures are ignored without a toast.
        if (response.code == 0) {
            TaskBonusRuleModels taskBonusRuleModels = response.taskBonusRule;
            TaskBonusPopup.show(animate, this, rootView, this, taskBonusRuleModels);
        }
    }

    public void onEventMainThread(QuizCurrentResponse response) {
        //接收问题回调
        QuizDetailPopup.dismiss();
        if (response.code == 0) {
            currentQuestion = response.quiz;
            Intent intent = new Intent();
            intent.putExtra("quiz", currentQuestion);
            //单个题
            intent.putExtra("isPK", false);
            intent.setClass(this, QuizLiveFetchActivity.class);
            startActivity(intent);
            QuizDetailPopup.dismiss();
        } else if (response.code == -12580) {
            betMoneyNeeded = response.quiz.betMoney;
            MessageDialog.show(this, this, Html.fromHtml("账户余额不足"), "确定", "取消");
            CouponQuizPopup.dismiss();
            QuizIntroPopup.dismiss();
        } else {
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "获取游戏题失败"));
            CouponQuizPopup.dismiss();
            PayConfirmPopup.dismiss();
            QuizIntroPopup.dismiss();
            QuizDetailPopup.dismiss();
        }
    }

    public void onEventMainThread(QuizAnswerResponse2 response) {
        // Shows the result with currentQuiz, which only the PK quiz response sets, together with
        // the answer, then closes the countdown popup.
        if (response.code == 0) {
            QuizModel quiz = currentQuiz;
            QuizAnswerModel answer = response.answer;
            QuizPopup.show(this, anchorActionView, this, quiz, answer);
            quizHelper.dismiss();
        }
    }

    public void onEventMainThread(UserBalanceResult response) {
        // Reads the question and amount from the answer popup's static fields, which must exist.
        // If the total balance covers the amount, the question is committed; otherwise
        // RechargeActivity opens with the question, amount and live id. A balance of 8.5 against
        // an amount of 10 goes to recharge.
        if (response.code == 0) {
            double totalBalance = BalanceUtil.totalBalance(response.balance);
            String question = LiveAnswerPopup.questionEdit.getText().toString();
            // A non-integer amount shows a toast and stops the submit.
            int amount;
            try {
                amount = Integer.parseInt(LiveAnswerPopup.amountEdit.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtil.showToast(this, "请输入正确的金额");
                return;
            }
            if (totalBalance >= amount) {
                LiveApi.getInstance().commitLiveQuestion(liveConfig.live.id, amount, question, -1);
            } else {
                Intent intent = new Intent();
                //去单独充值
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

    public void onEventMainThread(UserBalanceStatsResult response) {
        //余额查询结果,显示礼物计数弹窗
        dismissProgressDialog();
        if (response.code == 0) {
            userBalance = response.balance;
            if (!(CounterPopup.popupWindow == null) && CounterPopup.isShowing()) {
                CounterPopup.setCount(userBalance.crazyCoin);
            } else {
                CounterPopup.show(animate, rootView, this, this, canSendCrazyGift, userBalance.crazyCoin);
            }
        } else {
            if (response.code != -131) {
                String message = response.message;
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(this, "请求失败");
                } else {
                    ToastUtil.showToast(this, message);
                }
            }
        }
    }
}

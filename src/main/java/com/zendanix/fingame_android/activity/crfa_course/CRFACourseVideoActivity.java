/*
 * Shows one course's detail page. It loads the course named by the launching intent's uuid, then
 * fills the video player, brief, labels, author, rating counts, suggested lists and a comment
 * preview from the returned detail. Responses arrive on the main thread through the EventBus
 * onEventMainThread handlers and through request callbacks, and most click branches read the
 * shared courseDetail and check it for null first. For a course that is neither free nor paid,
 * gated taps call requestUserBalance. showPaymentDialog splits the price across card, coins,
 * balance and WeChat; the purchase option submits that split, and a returned order string starts a
 * WeChat payment. Closing the page dismisses popups and may report playback progress.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.adapter3.ChapterAdapter;
import com.zendanix.fingame_android.adapter2.CommentAdapter;
import com.zendanix.fingame_android.adapter2.CourseGuideAdapter;
import com.zendanix.fingame_android.adapter2.QuizAdapter2;
import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.event2.CommentListResponse;
import com.zendanix.fingame_android.event2.CourseBriefResponse;
import com.zendanix.fingame_android.event2.CourseCommentResponse;
import com.zendanix.fingame_android.response.payment.PaymentCodeResponse;
import com.zendanix.fingame_android.response.payment.PaymentDetailResponse;
import com.zendanix.fingame_android.event.quiz.QuizBegin2ListResponse;
import com.zendanix.fingame_android.agreement.HintText;
import com.zendanix.fingame_android.b.userbalance.UserBalanceTotalResult;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.DetailCourseModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.model.crfa.ListCommentModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.util.AnimationHelper;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.LoadingDialog;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ThemeResources;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.util.popup.TipPopup2;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.zendanix.fingame_android.widget.QuizScrollView;
import com.zendanix.fingame_android.widget.player.JCVideoCustomPlayer;
import com.jtech.view.JRecyclerView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CRFACourseVideoActivity
  extends android.support.v7.app.AppCompatActivity
  implements View.OnClickListener
{
  /**
   * Shows the course price in crazyCoin. It is also the anchor view for the tip popup shown when
   * exercises are locked.
   */
  TextView priceText;
  /**
   * The share of the price paid from the total balance. showPaymentDialog writes it, and the first
   * purchase option sends it.
   */
  private double balanceUsed;
  /**
   * Read from the intent extra "id" and set to -1 when that extra is absent. The only use is as an
   * argument to buyCoursesAlt.
   */
  private long courseId;
  /**
   * Created and registered in onCreate. Used only to send the WeChat PayReq built from a payment
   * response.
   */
  private IWXAPI wxApi;
  /**
   * Holds the orderId parsed from the last payment response's order string. It is set before the
   * pay request is sent.
   */
  String orderId;
  PaymentCodeResponse loadingHelper;
  
  public CRFACourseVideoActivity() {}
  
  private TextView titleText;
  private TextView labelText1;
  private TextView labelText2;
  private TextView labelText3;
  private TextView goodCountText;
  private TextView badCountText;
  TextView authorNameText;
  private TextView authorTitleText;
  private ImageView backImage;
  private TextView commentTitleText;
  private TextView exerciseText;
  private TextView caseUnlockText;
  private TextView buyButtonText;
  private TextView moreCommentsText;
  TextView briefText;
  TextView expandBriefText;
  private TextView freeTagText;
  private CircleImageNoBorderView authorHeadView;
  private LinearLayout labelLayout1;
  private LinearLayout likeLayout;
  private LinearLayout suggestCoursesLayout;
  private LinearLayout suggestQuizLayout;
  private LinearLayout suggestChaptersLayout;
  private LinearLayout commentSendLayout;
  private LinearLayout exerciseLayout;
  private LinearLayout commentEmptyLayout;
  private LinearLayout collectLayout;
  private LinearLayout briefLayout;
  private LinearLayout buyLayout;
  private JRecyclerView courseRecycler;
  private JRecyclerView quizRecycler;
  private JRecyclerView commentRecycler;
  private JRecyclerView chapterRecycler;
  private CommentAdapter commentAdapter;
  CourseGuideAdapter courseAdapter;
  QuizAdapter2 quizAdapter;
  ChapterAdapter chapterAdapter;
  private View videoMaskView;
  /**
   * The course uuid from the intent extra "uuid". It keys the detail, comment, mark, rating,
   * share, purchase and progress requests.
   */
  String courseUuid;
  /**
   * Null until a detail is bound. Click branches that read it check it for null first. markFlg and
   * userSatisfaction are changed in place after successful mark and rate responses.
   */
  DetailCourseModel courseDetail;
  /**
   * Replaced on each successful CommentListResponse before the preview is redrawn.
   */
  private ListCommentModel commentListData;
  /**
   * Supplies the bet money, first category id and uuid used by the recharge and quiz-start clicks.
   */
  QuizModel quizData;
  /**
   * Tells the rate response which count to bump. The label_layout1 click sends attitude 1 and sets
   * this true. The like_layout click sends attitude 2 and sets it false.
   */
  private boolean satisfactionPending;
  /** Set when this page sent a mark request and awaits its response. */
  private boolean markPending;
  /** Set when this page sent a like or dislike request and awaits its response. */
  private boolean ratePending;
  /**
   * Text from the last successful HintText. It is passed as the last argument to both
   * ShareUtil.share calls.
   */
  private String shareInfo;
  /**
   * Coins taken from the user's crazyCoin holding in the current split. It is recomputed by each
   * showPaymentDialog call.
   */
  private int crazyCoinUsed;
  /**
   * The share covered through the card total. It is either 0 or the whole price.
   */
  private int cardCoinUsed;
  /**
   * The remainder left for WeChat after coins, card and balance. It is also stored through
   * ChargeApi.setChargeMoney when an order string arrives.
   */
  public int payMoney;
  /**
   * At most one dialog is referenced at a time. Null when none is showing.
   */
  private LoadingDialog loadingDialog;
  
  QuizScrollView quizScrollView;
  RelativeLayout topLayout;
  private ImageView markImage;
  private ImageView likeImage;
  private ImageView dislikeImage;
  private ImageView exerciseImage;
  private ImageView caseUnlockImage;
  private ImageView commentSendImage;
  private final int previewCount = 3;
  private final int pageSize = 3;
  private final int freeType = 1;
  private final int paidType = 2;
  private final int unpaidType = 1;
  private final int noneType = 0;
  /**
   * Set when the first purchase option submits a purchase. It is cleared by the next
   * PaymentDetailResponse. While it is set, requestUserBalance only shows a toast, so the popup
   * cannot be rebuilt mid-submit.
   */
  private boolean paymentInProgress = false;
  boolean payByBalance = false;
  int pendingCount = 0;
  private JCVideoCustomPlayer videoPlayer;
  /**
   * Shown when a quiz list response carries code 1001, and hidden on a successful quiz list.
   */
  ToggleLayout quizLoadingHelper;
  /**
   * Set by fetchQuiz before it posts. Nothing in this class clears it, and while it stays set,
   * later fetchQuiz calls only show a toast.
   */
  boolean quizFetching;
  Handler mainHandler = new VideoRetryHandler(this);
  
  /**
   * Registered in onCreate for the "pay_course" action and unregistered in onDestroy.
   */
  private BroadcastReceiver payCourseReceiver = new VideoRefreshReceiver(this);
  
  /**
   * Registered in onCreate for the "pay_course_result" action and unregistered in onDestroy.
   */
  private BroadcastReceiver payResultReceiver = new VideoOrderResultReceiver(this);
  
  /**
   * Registered in onCreate for the "fresh_quiz" action and unregistered in onDestroy.
   */
  private BroadcastReceiver quizFreshReceiver = new CourseUuidReceiver(this);
  
  private void showLoading(String message)
  {
    // Dismissing first keeps a single dialog reference. Otherwise an earlier dialog would be
    // orphaned on screen with no field left to dismiss it. onCreate calls this with a null
    // message.
    dismissLoading();
    loadingDialog = new LoadingDialog(this);
    loadingDialog.setMessage(message);
    loadingDialog.show();
  }
  
  final void dismissLoading()
  {
    // Works when no dialog exists or it is already hidden. In every case it nulls the field, so
    // the next showLoading starts fresh.
    if ((loadingDialog != null) && (loadingDialog.isShowing())) {
      loadingDialog.dismiss();
    }
    loadingDialog = null;
  }
  
  /**
   * Must run after setContentView, because every lookup here reads the inflated layout. Twelve
   * views get this activity as their click listener, and onClick dispatches on their ids. The mask
   * starts visible so the video stays covered until bindCourseDetail finds the course free or
   * paid. The four list setups run last because they use the recyclers found above.
   */
  private void initViews()
  {
    topLayout = ((RelativeLayout)findViewById(R.id.top_layout));
    quizLoadingHelper = new ToggleLayout(this, this);
    videoMaskView = findViewById(R.id.video_mask_view);
    videoMaskView.setVisibility(View.VISIBLE);
    quizScrollView = ((QuizScrollView)findViewById(R.id.quiz_scroll_view));
    videoPlayer = ((JCVideoCustomPlayer)findViewById(R.id.video_player));
    videoPlayer.hideExtraViews();
    labelLayout1 = ((LinearLayout)findViewById(R.id.label_layout1));
    likeLayout = ((LinearLayout)findViewById(R.id.like_layout));
    suggestCoursesLayout = ((LinearLayout)findViewById(R.id.suggest_courses_layout));
    suggestQuizLayout = ((LinearLayout)findViewById(R.id.suggest_quiz_layout));
    exerciseLayout = ((LinearLayout)findViewById(R.id.exercise_layout));
    commentSendLayout = ((LinearLayout)findViewById(R.id.comment_send_layout));
    commentEmptyLayout = ((LinearLayout)findViewById(R.id.comment_empty_layout));
    collectLayout = ((LinearLayout)findViewById(R.id.collect_layout));
    briefLayout = ((LinearLayout)findViewById(R.id.brief_layout));
    suggestChaptersLayout = ((LinearLayout)findViewById(R.id.suggest_chapters_layout));
    buyLayout = ((LinearLayout)findViewById(R.id.btn_detail_buy));
    commentSendImage = ((ImageView)findViewById(R.id.comment_send_image));
    backImage = ((ImageView)findViewById(R.id.back_image));
    markImage = ((ImageView)findViewById(R.id.mark_image));
    likeImage = ((ImageView)findViewById(R.id.like_image));
    dislikeImage = ((ImageView)findViewById(R.id.dislike_image));
    exerciseImage = ((ImageView)findViewById(R.id.exercise_image));
    caseUnlockImage = ((ImageView)findViewById(R.id.case_unlock_image));
    freeTagText = ((TextView)findViewById(R.id.free_tag_text));
    briefText = ((TextView)findViewById(R.id.brief_content_text));
    expandBriefText = ((TextView)findViewById(R.id.expand_brief_text));
    priceText = ((TextView)findViewById(R.id.video_price_text));
    titleText = ((TextView)findViewById(R.id.video_title_text));
    labelText1 = ((TextView)findViewById(R.id.lable_text1));
    labelText2 = ((TextView)findViewById(R.id.lable_text2));
    labelText3 = ((TextView)findViewById(R.id.lable_text3));
    goodCountText = ((TextView)findViewById(R.id.good_count_text));
    badCountText = ((TextView)findViewById(R.id.bad_count_text));
    authorNameText = ((TextView)findViewById(R.id.author_name_text));
    authorTitleText = ((TextView)findViewById(R.id.author_title_text));
    commentTitleText = ((TextView)findViewById(R.id.comment_title_text));
    exerciseText = ((TextView)findViewById(R.id.exercise_text));
    caseUnlockText = ((TextView)findViewById(R.id.case_unlock_text));
    buyButtonText = ((TextView)findViewById(R.id.buy_btn_text));
    
    moreCommentsText = ((TextView)findViewById(R.id.more_comments_text));
    authorHeadView = ((CircleImageNoBorderView)findViewById(R.id.author_head_view));
    courseRecycler = ((JRecyclerView)findViewById(R.id.suggest_courses_recycler));
    commentRecycler = ((JRecyclerView)findViewById(R.id.comments_recycler));
    quizRecycler = ((JRecyclerView)findViewById(R.id.suggest_quize_recycler));
    chapterRecycler = ((JRecyclerView)findViewById(R.id.suggest_chapters_recycler));
    buyLayout.setOnClickListener(this);
    commentSendImage.setOnClickListener(this);
    expandBriefText.setOnClickListener(this);
    backImage.setOnClickListener(this);
    markImage.setOnClickListener(this);
    likeLayout.setOnClickListener(this);
    labelLayout1.setOnClickListener(this);
    moreCommentsText.setOnClickListener(this);
    exerciseLayout.setOnClickListener(this);
    commentSendLayout.setOnClickListener(this);
    videoMaskView.setOnClickListener(this);
    collectLayout.setOnClickListener(this);
    initCommentList();
    initCourseList();
    initQuizList();
    initChapterList();
  }
  
  private void bindLabels()
  {
    new ThemeResources(this);
    // Fills up to three label slots and hides the unused ones. With 2 labels, slots 1 and 2 show
    // those names and slot 3 is gone. With 5 labels, only the first three are shown. The empty
    // case only hides the slots and sets no text.
    List<LabelModel> labels = courseDetail.labels;
    if (labels.size() == 0)
    {
      labelText1.setVisibility(View.GONE);
      labelText2.setVisibility(View.GONE);
      labelText3.setVisibility(View.GONE);
    }
    else if (labels.size() == 1)
    {
      labelText1.setText(labels.get(0).labelName);
      labelText2.setVisibility(View.GONE);
      labelText3.setVisibility(View.GONE);
      labelText1.setVisibility(View.VISIBLE);
    }
    else if (labels.size() == 2)
    {
      labelText1.setText(labels.get(0).labelName);
      labelText2.setText(labels.get(1).labelName);
      labelText3.setVisibility(View.GONE);
      labelText1.setVisibility(View.VISIBLE);
      labelText2.setVisibility(View.VISIBLE);
    }
    else if (labels.size() == 3)
    {
      labelText1.setText(labels.get(0).labelName);
      labelText2.setText(labels.get(1).labelName);
      labelText3.setText(labels.get(2).labelName);
      labelText1.setVisibility(View.VISIBLE);
      labelText2.setVisibility(View.VISIBLE);
      labelText3.setVisibility(View.VISIBLE);
    }
    else
    {
      labelText1.setText(labels.get(0).labelName);
      labelText2.setText(labels.get(1).labelName);
      labelText3.setText(labels.get(2).labelName);
      labelText1.setVisibility(View.VISIBLE);
      labelText2.setVisibility(View.VISIBLE);
      labelText3.setVisibility(View.VISIBLE);
    }
  }
  
  private void initChapterList()
  {
    // The chapter list scrolls horizontally. Item taps go to ChapterItemClickListener2, which
    // receives this activity.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    chapterRecycler.setLayoutManager(layoutManager);
    chapterAdapter = new ChapterAdapter(this);
    
    chapterAdapter.e(0);
    chapterAdapter.d(0);
    chapterRecycler.setAdapter(chapterAdapter);
    chapterRecycler.setOnItemClickListener(new ChapterItemClickListener2(this));
  }
  
  private void initQuizList()
  {
    // The suggested-quiz list uses the same horizontal layout. Its taps go to
    // QuizItemClickListener3.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    quizRecycler.setLayoutManager(layoutManager);
    quizAdapter = new QuizAdapter2(this);
    
    quizAdapter.e(0);
    quizAdapter.d(0);
    quizRecycler.setAdapter(quizAdapter);
    quizRecycler.setOnItemClickListener(new QuizItemClickListener3(this));
  }
  
  private void initCourseList()
  {
    // The suggested-course list uses the same horizontal layout. Its taps go to
    // CourseItemClickListener3.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    courseRecycler.setLayoutManager(layoutManager);
    courseAdapter = new CourseGuideAdapter(this);
    
    courseAdapter.e(0);
    courseAdapter.d(0);
    courseRecycler.setAdapter(courseAdapter);
    courseRecycler.setOnItemClickListener(new CourseItemClickListener3(this));
  }
  
  private void initCommentList()
  {
    // Unlike the suggestion lists, comments use the default vertical layout.
    commentAdapter = new CommentAdapter(this);
    commentRecycler.setLayoutManager(new LinearLayoutManager(this));
    
    commentAdapter.e(3);
    commentAdapter.d(0);
    commentRecycler.setAdapter(commentAdapter);
  }
  
  private void showCommentList()
  {
    commentRecycler.setVisibility(View.VISIBLE);
    moreCommentsText.setVisibility(View.VISIBLE);
    commentEmptyLayout.setVisibility(View.GONE);
  }
  
  private void hideCommentList()
  {
    commentRecycler.setVisibility(View.GONE);
    moreCommentsText.setVisibility(View.GONE);
    commentEmptyLayout.setVisibility(View.VISIBLE);
  }
  
  private void updateCommentCount()
  {
    int totalCnt = commentListData.totalCnt;
    List comments = commentListData.commentList;
    commentTitleText.setText("评论 (" + totalCnt + ")");
    if (totalCnt == 0)
    {
      hideCommentList();
    }
    else if (totalCnt <= 3)
    {
      showCommentList();
      moreCommentsText.setVisibility(View.GONE);
      commentAdapter.a(comments);
    }
    else
    {
      showCommentList();
      moreCommentsText.setVisibility(View.VISIBLE);
      List firstComments = new ArrayList<>();
      
      for (int j = 0; j < 3; j++) {
        firstComments.add(comments.get(j));
      }
      commentAdapter.a(firstComments);
    }
  }
  
  /**
   * Binds every detail field to its view and ends by refreshing the quiz list, unlock, exercise
   * and buy states. Free is checked before paid, so a free course is set up and unmasked whatever
   * paidFlg holds. In either playable case, courseAttachments must have an entry at index 0.
   * Otherwise the player is not set up and the mask keeps routing taps to the purchase flow.
   */
  final void bindCourseDetail()
  {
    String brief = courseDetail.brief;
    if (TextUtils.isEmpty(brief))
    {
      briefLayout.setVisibility(View.GONE);
    }
    else
    {
      briefLayout.setVisibility(View.VISIBLE);
      briefText.setText(brief);
      // Posted instead of run inline, so it runs on a later turn of the main thread than the
      // setText call above.
      briefText.post(new VideoTitleLinesRunnable(this));
    }
    if (courseDetail.isFree == 1)
    {
      videoPlayer.setUp(courseDetail.courseAttachments.get(0).attUrl, 0, "");
      videoMaskView.setVisibility(View.GONE);
    }
    else if (courseDetail.paidFlg == 1)
    {
      videoPlayer.setUp(courseDetail.courseAttachments.get(0).attUrl, 0, "");
      videoMaskView.setVisibility(View.GONE);
    }
    Glide.with(this).load(courseDetail.guideImg).into(videoPlayer.P);
    if (courseDetail.markFlg == 1) {
      markImage.setImageDrawable(getResources().getDrawable(R.drawable.enshrine_red_icon10));
    } else {
      markImage.setImageDrawable(getResources().getDrawable(R.drawable.enshrine_gray_icon10));
    }
    titleText.setText(courseDetail.title);
    // Concatenating with an empty string turns the int into text.
    priceText.setText("" + courseDetail.crazyCoin);
    authorNameText.setText(courseDetail.author.authorName);
    // An empty author title hides its view, and nothing here shows it again.
    if (TextUtils.isEmpty(courseDetail.author.authorTitle)) {
      authorTitleText.setVisibility(View.GONE);
    } else {
      authorTitleText.setText(courseDetail.author.authorTitle);
    }
    bindLabels();
    // Only values 1 and 2 change an icon. Any other value leaves both icons as inflated.
    if (courseDetail.userSatisfaction == 1) {
      likeImage.setImageDrawable(getResources().getDrawable(R.drawable.been_pick10));
    } else if (courseDetail.userSatisfaction == 2) {
      dislikeImage.setImageDrawable(getResources().getDrawable(R.drawable.been_devalued11));
    }
    // These counts are later parsed back with Integer.parseInt when a rating succeeds, so they
    // must hold plain integers.
    goodCountText.setText("" + courseDetail.goodNum);
    badCountText.setText("" + courseDetail.badNum);
    if (!TextUtils.isEmpty(courseDetail.author.headImg)) {
      Glide.with(this).load(courseDetail.author.headImg).into(authorHeadView);
    } else {
      authorHeadView.setImageDrawable(getResources().getDrawable(R.drawable.crfa_course_author_head_default));
    }
    List<CourseModel> suggestCourses = courseDetail.suggestCourses;
    // An empty suggestion list hides its whole section instead of leaving an empty strip.
    if (suggestCourses.size() > 0) {
      courseAdapter.a(suggestCourses);
    } else {
      suggestCoursesLayout.setVisibility(View.GONE);
    }
    List<ChapterModel> suggestChapters = courseDetail.suggestChapters;
    if (suggestChapters.size() > 0) {
      chapterAdapter.a(suggestChapters);
    } else {
      suggestChaptersLayout.setVisibility(View.GONE);
    }
    updateQuizList(courseDetail.suggestQuizs);
    updateCaseUnlockState();
    updateExerciseState();
    updateBuyButton();
  }
  
  private void updateBuyButton()
  {
    // Three states, checked in order: free, then already bought, then on sale. A course flagged
    // both free and paid shows as free.
    if (courseDetail.isFree == 1)
    {
      freeTagText.setVisibility(View.VISIBLE);
      buyButtonText.setText("免费");
      buyLayout.setBackgroundColor(getResources().getColor(R.color.gray1));
    }
    else
    {
      freeTagText.setVisibility(View.GONE);
      if (courseDetail.paidFlg == 1)
      {
        buyButtonText.setText("已购买");
        buyLayout.setBackgroundColor(getResources().getColor(R.color.gray));
      }
      else
      {
        buyButtonText.setText("购买课程");
        buyLayout.setBackgroundColor(getResources().getColor(R.color.blue2));
      }
    }
  }
  
  private void updateExerciseState()
  {
    // Uses the same paid-or-free test that gates the exercise_layout click. The bright look and
    // the tap behaviour stay in step.
    if ((courseDetail.paidFlg == 1) || (courseDetail.isFree == 1))
    {
      exerciseText.setTextColor(getResources().getColor(R.color.white));
      exerciseImage.setImageDrawable(getResources().getDrawable(R.drawable.question22));
    }
    else
    {
      exerciseText.setTextColor(getResources().getColor(R.color.gray5));
      exerciseImage.setImageDrawable(getResources().getDrawable(R.drawable.question23));
    }
  }
  
  private void updateCaseUnlockState()
  {
    // A flag of 1 draws the unlocked look. A flag of -1 makes the whole exercise entry INVISIBLE,
    // keeping its space but taking it out of view. Any other value draws the locked look.
    if (courseDetail.caseUnLockFlg == 1)
    {
      caseUnlockText.setTextColor(getResources().getColor(R.color.white));
      caseUnlockImage.setImageDrawable(getResources().getDrawable(R.drawable.unlock10));
    }
    else if (courseDetail.caseUnLockFlg == -1)
    {
      commentSendLayout.setVisibility(View.INVISIBLE);
    }
    else
    {
      caseUnlockText.setTextColor(getResources().getColor(R.color.gray5));
      caseUnlockImage.setImageDrawable(getResources().getDrawable(R.drawable.unlock11));
    }
  }
  
  /**
   * Splits the course price across four sources and stores the split for the submit button. In
   * every branch crazyCoinUsed + cardCoinUsed + balanceUsed + payMoney equals the price.
   * payMoney is the part left for a WeChat payment. The fields are recomputed on each call, even
   * when the popup is already showing.
   */
  void showPaymentDialog(UserBalanceTotalResult result)
  {
    int price = courseDetail.crazyCoin;
    UserBalanceModel balance = result.balance;
    int cardUsableVal = result.total;
    int ownedCrazyCoin = balance.crazyCoin;
    // The formatted total is parsed and then cast to int, which drops any fraction. A formatted
    // value of 12.8 becomes 12, so only whole units count toward the price.
    int totalBalance = (int)Double.parseDouble(BalanceUtil.formatTotalBalance(balance));
    String priceHtml = "购买课程需<font color='#eb4e61'>" + price + "</font>疯币";
    // A positive total covers the whole price through cardCoinUsed, whatever the other balances
    // hold.
    if (cardUsableVal > 0) {
      if ((PurchasePopup.popup == null) || (!PurchasePopup.isShowing())) {
        PurchasePopup.show(this, authorHeadView, this, price, 1, price, 0, 0, false, false, 0, true, priceHtml);
      }
      crazyCoinUsed = 0;
      cardCoinUsed = price;
      balanceUsed = 0.0D;
      payMoney = 0;
    } else if (ownedCrazyCoin > 0) {
      // Coins alone cover the price. With a price of 30 and 40 coins owned, 30 coins are used and
      // nothing else.
      if (price <= ownedCrazyCoin)
      {
        if ((PurchasePopup.popup == null) || (!PurchasePopup.isShowing())) {
          PurchasePopup.show(this, authorHeadView, this, price, 0, 0, price, 0, false, false, 0, true, priceHtml);
        }
        crazyCoinUsed = price;
        cardCoinUsed = 0;
        balanceUsed = 0.0D;
        payMoney = 0;
      }
      else
      {
        // A price of 50 with ownedCrazyCoin at 20 leaves i = 30 for the total balance or WeChat to
        // cover.
        int i = price - ownedCrazyCoin;
        if (totalBalance <= 0)
        {
          if ((PurchasePopup.popup == null) || (!PurchasePopup.isShowing())) {
            PurchasePopup.show(this, authorHeadView, this, price, 0, 0, ownedCrazyCoin, 0, false, true, i, true, priceHtml);
          }
          crazyCoinUsed = ownedCrazyCoin;
          cardCoinUsed = 0;
          balanceUsed = 0.0D;
          payMoney = i;
        }
        else if (i <= totalBalance)
        {
          if ((PurchasePopup.popup == null) || (!PurchasePopup.isShowing())) {
            PurchasePopup.show(this, authorHeadView, this, price, 0, 0, ownedCrazyCoin, i, false, false, 0, true, priceHtml);
          }
          crazyCoinUsed = ownedCrazyCoin;
          cardCoinUsed = 0;
          balanceUsed = i;
          payMoney = 0;
        }
        else
        {
          // Price 50, ownedCrazyCoin 20, total balance 10: 20 coins, 10 from balance, and payMoney 20.
          i = price - ownedCrazyCoin - totalBalance;
          if ((PurchasePopup.popup == null) || (!PurchasePopup.isShowing())) {
            PurchasePopup.show(this, authorHeadView, this, price, 0, 0, ownedCrazyCoin, totalBalance, false, true, i, true, priceHtml);
          }
          crazyCoinUsed = ownedCrazyCoin;
          cardCoinUsed = 0;
          balanceUsed = totalBalance;
          payMoney = i;
        }
      }
    } else if (totalBalance > 0) {
      if (totalBalance >= price)
      {
        if ((PurchasePopup.popup == null) || (!PurchasePopup.isShowing())) {
          PurchasePopup.show(this, authorHeadView, this, price, 0, 0, 0, price, false, false, 0, true, priceHtml);
        }
        crazyCoinUsed = 0;
        cardCoinUsed = 0;
        balanceUsed = price;
        payMoney = 0;
      }
      else
      {
        // Price 50 with a balance of 10 uses 10 from balance and leaves j = 40 for WeChat.
        int j = price - totalBalance;
        if ((PurchasePopup.popup == null) || (!PurchasePopup.isShowing())) {
          PurchasePopup.show(this, authorHeadView, this, price, 0, 0, 0, totalBalance, false, true, j, true, priceHtml);
        }
        crazyCoinUsed = 0;
        cardCoinUsed = 0;
        balanceUsed = totalBalance;
        payMoney = j;
      }
    } else {
      // No card, coins or balance, so the full price is left for WeChat.
      if ((PurchasePopup.popup == null) || (!PurchasePopup.isShowing())) {
        PurchasePopup.show(this, authorHeadView, this, price, 0, 0, 0, 0, false, true, price, true, priceHtml);
      }
      crazyCoinUsed = 0;
      cardCoinUsed = 0;
      balanceUsed = 0.0D;
      payMoney = price;
    }
  }
  
  private void updateQuizList(List<QuizModel> paramList)
  {
    // The suggested-quiz section is shown only for a course with specialFlg 1 and at least one
    // quiz. Once hidden, nothing in this class makes it visible again, so a later non-empty list
    // stays out of view.
    if (courseDetail.specialFlg == 1) {
      if (paramList.size() > 0) {
        quizAdapter.a(paramList);
      } else {
        suggestQuizLayout.setVisibility(View.GONE);
      }
    } else {
      suggestQuizLayout.setVisibility(View.GONE);
    }
  }
  
  private void exitPage()
  {
    // When the menu popup reports that it is showing, this only calls PurchasePopup.hide and
    // leaves the page open. Otherwise it goes on to closePage.
    if (MenuWithoutTopPopup.isShowing()) {
      PurchasePopup.hide();
    } else {
      closePage();
    }
  }
  
  private void closePage()
  {
    // Closes every popup and dialog type this page opens before finishing.
    CouponQuizPopup.dismiss();
    MessageDialog.dismiss();
    PurchasePopup.hide();
    MenuWithoutTopPopup.dismiss();
    TipPopup2.hide();
    // Result code 1 is set before any path to finish.
    setResult(1);
    
    // Progress is reported only once a detail has been bound and playback passed 1 percent. At 45
    // percent and 93,500 ms, it sends NumberUtil.ratio(45, 100) and 93 seconds; integer division
    // drops the remaining milliseconds.
    if (courseDetail != null)
    {
      int currentPercent = videoPlayer.getPercent();
      int currentPosition = videoPlayer.getCurrentPositionWhenPlaying();
      videoPlayer.getDuration();
      if (currentPercent > 1) {
        CourseApi.getInstance().updateCourseProgress(courseUuid, NumberUtil.ratio(currentPercent, 100), currentPosition / 1000);
      }
    }
    finish();
  }
  
  /**
   * A second call while quizFetching is set only shows a toast and posts nothing. A hideFlg of
   * -1 leaves hideFlg out of the request.
   */
  public void fetchQuiz(int catId, String quizUuid, int betMoney, int couponId, int hideFlg)
  {
    if (quizFetching)
    {
      ToastUtil.showToast(this, "正在获取题目，请稍后");
    }
    else
    {
      // Set before the request is built, so a second tap during the same call is caught by the
      // check above.
      quizFetching = true;
      HashMap<String, String> params = new HashMap<>();
      params.put("catId", "" + catId);
      params.put("quizUuid", quizUuid);
      params.put("betMoney", "" + betMoney);
      
      // couponId is always sent, even when it holds 0.
      params.put("couponId", "" + couponId);
      if (hideFlg != -1) {
        params.put("hideFlg", "" + hideFlg);
      }
      new QuizFetchCallback2(this, betMoney).postSigned("quiz", "fetch2", params);
    }
  }
  
  public void queryOrderStatus(String orderId)
  {
    HashMap<String, String> params = new HashMap<>();
    params.put("orderId", orderId);
    // The status result is handled by OrderStatusCallback3, not by an event handler here.
    new OrderStatusCallback3(this).postSigned("userCharge", "getOrderStatus", params);
  }
  
  public void loadCourseDetail(String uuid)
  {
    HashMap<String, String> params = new HashMap<>();
    params.put("uuid", uuid);
    // Called from onCreate, from the txtError retry, and after a successful purchase response with
    // an empty order string, so the paid state is re-read from the server. CourseDetailCallback3
    // receives the response.
    new CourseDetailCallback3(this).postSigned("crfa", "detailCourse", params);
  }
  
  public void requestUserBalance()
  {
    // Blocks rebuilding the payment split while a submitted purchase awaits its response.
    if (paymentInProgress)
    {
      ToastUtil.showToast(this, "正在提交支付请求，请稍后。。。");
    }
    else
    {
      HashMap<String, String> params = new HashMap<>();
      // The balance query takes no parameters. UserBalanceCallback2 receives the result.
      new UserBalanceCallback2(this).postSigned("userBalance", "getUserBalance", params);
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // The system back action goes ahead only when JCVideoPlayer.n() returns false.
    if (!JCVideoPlayer.n()) {
      super.onBackPressed();
    }
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.back_image: 
        exitPage();
        break;
      case R.id.mark_image: 
        // Sends 0 to unmark when marked and 1 otherwise. The local markFlg and icon flip only when
        // the CourseBriefResponse succeeds.
        if (courseDetail != null) {
          markPending = true;
          if (courseDetail.markFlg == 1) {
            CourseApi.getInstance().markCourse(courseUuid, 0);
          } else {
            CourseApi.getInstance().markCourse(courseUuid, 1);
          }
        }
        break;
      case R.id.label_layout1: 
        if (courseDetail != null) {
          // A rating is sent only once the user has access and has not rated yet (userSatisfaction
          // 0). A user without access gets the purchase flow instead.
          if ((courseDetail.paidFlg == 1) || (courseDetail.isFree == 1))
          {
            if (courseDetail.userSatisfaction == 0)
            {
              satisfactionPending = true;
              ratePending = true;
              CourseApi.getInstance().attitudeForCourse(courseUuid, 1);
            }
          }
          else if ((courseDetail.isFree != 1) && (courseDetail.paidFlg != 1)) {
            requestUserBalance();
          }
        }
        break;
      case R.id.like_layout: 
        if (courseDetail != null) {
          if ((courseDetail.paidFlg == 1) || (courseDetail.isFree == 1))
          {
            if (courseDetail.userSatisfaction == 0)
            {
              satisfactionPending = false;
              ratePending = true;
              CourseApi.getInstance().attitudeForCourse(courseUuid, 2);
            }
          }
          else if ((courseDetail.isFree != 1) && (courseDetail.paidFlg != 1)) {
            requestUserBalance();
          }
        }
        break;
      case R.id.more_comments_text: 
        Intent intent = new Intent();
        intent.putExtra("uuid", courseUuid);
        intent.setClass(this, CRFACommentListActivity.class);
        startActivity(intent);
        break;
      case R.id.video_mask_view: 
        if ((courseDetail != null) && (courseDetail.isFree != 1) && (courseDetail.paidFlg != 1)) {
          requestUserBalance();
        }
        break;
      case R.id.btn_detail_buy: 
        if ((courseDetail != null) && (courseDetail.isFree != 1) && (courseDetail.paidFlg != 1)) {
          requestUserBalance();
        }
        break;
      case R.id.expand_brief_text: 
        // Toggles on the current line count. Exactly 3 lines expands to unlimited lines, more than
        // 3 collapses back to 3, and fewer than 3 does nothing.
        int lineCount = briefText.getLineCount();
        if (lineCount == 3)
        {
          expandBriefText.setText("收起");
          briefText.setMaxLines(Integer.MAX_VALUE);
        }
        else if (lineCount > 3)
        {
          expandBriefText.setText("详情");
          briefText.setMaxLines(3);
        }
        break;
      case R.id.comment_send_layout: 
        if (courseDetail != null) {
          // The exercise list gets the chapter id and name from the detail. While the chapter is
          // locked, a tip naming the chapter is shown instead.
          if (courseDetail.caseUnLockFlg == 1)
          {
            Intent exerciseListIntent = new Intent();
            exerciseListIntent.putExtra("id", courseDetail.chapterId);
            exerciseListIntent.putExtra("title", courseDetail.chapterName);
            exerciseListIntent.setClass(this, CRFAExerciseListActivity.class);
            startActivity(exerciseListIntent);
          }
          else
          {
            TipPopup2.show(this, priceText, null,
                    "您还没解锁" + courseDetail.chapterName + "练习题哦");
          }
        }
        break;
      case R.id.exercise_layout: 
        if (courseDetail != null) {
          // Opens CRFACommentSendActivity, the same target as comment_send_image, under the same
          // paid-or-free condition.
          if ((courseDetail.paidFlg == 1) || (courseDetail.isFree == 1))
          {
            Intent toWrite = new Intent();
            toWrite.putExtra("uuid", courseUuid);
            toWrite.setClass(this, CRFACommentSendActivity.class);
            startActivity(toWrite);
          }
          else if ((courseDetail.isFree != 1) && (courseDetail.paidFlg != 1))
          {
            requestUserBalance();
          }
        }
        break;
      case R.id.comment_send_image: 
        if (courseDetail != null) {
          if ((courseDetail.paidFlg == 1) || (courseDetail.isFree == 1))
          {
            Intent toSend = new Intent();
            toSend.putExtra("uuid", courseUuid);
            toSend.setClass(this, CRFACommentSendActivity.class);
            startActivity(toSend);
          }
          else if ((courseDetail.isFree != 1) && (courseDetail.paidFlg != 1))
          {
            requestUserBalance();
          }
        }
        break;
      case R.id.collect_layout: 
        // Sends the share request. The share menu itself is opened by the HintText handler once
        // shareInfo arrives.
        ShareApi.getInstance().shareCourse(courseUuid);
        break;
      case R.id.menu_gray_option: 
        if (courseDetail != null)
        {
          String shareTitle = courseDetail.title + "  -  疯狂奖学金之财道百家";
          String shareText = "";
          
          // The share text is the brief when present. Otherwise it is the label names joined by
          // commas with no trailing comma: labels A, B, C give "A,B,C", and no labels give an
          // empty string.
          if (!TextUtils.isEmpty(courseDetail.brief))
          {
            shareText = courseDetail.brief;
          }
          else
          {
            List<LabelModel> labels = courseDetail.labels;
            int i = 0;
            while (i < labels.size())
            {
              if (i == labels.size() - 1) {
                shareText = shareText + labels.get(i).labelName;
              } else {
                shareText = shareText + labels.get(i).labelName + ",";
              }
              i++;
            }
          }
          ShareUtil.share(this, shareTitle, shareText, "", shareInfo);
          MenuWithoutTopPopup.dismiss();
        }
        break;
      case R.id.menu_red_option: 
        if (courseDetail != null)
        {
          String shareTitle = courseDetail.title + "  -  疯狂奖学金之财道百家";
          ShareUtil.share(this, shareTitle, "", shareInfo);
          MenuWithoutTopPopup.dismiss();
        }
        break;
      case R.id.second_button: 
        Intent toRecharge = new Intent();
        toRecharge.putExtra("money", quizData.betMoney);
        toRecharge.setClass(this, RechargeActivity.class);
        startActivity(toRecharge);
        MessageDialog.dismiss();
        break;
      case R.id.start_button_layout: 
        // Uses the first category of quizData and the coupon currently selected in
        // CouponQuizPopup. The -1 hideFlg keeps hideFlg out of the request.
        int id = quizData.categories.get(0).id;
        QuizService.getInstance().setCatId(id);
        fetchQuiz(id, quizData.uuid, quizData.betMoney, CouponQuizPopup.selectedCouponId, -1);
        // falls through to dismiss the dialog
      case R.id.first_button: 
        MessageDialog.dismiss();
        break;
      case R.id.quiz_button_layout: 
        CouponQuizPopup.dismiss();
        break;
      case R.id.popup_purchase_option1_layer: 
        // Submits the split last stored by showPaymentDialog. A balance request must have run
        // first, or the fields still hold defaults or an older split. paymentInProgress is set
        // before the request so a concurrent tap cannot rebuild the split.
        payByBalance = false;
        paymentInProgress = true;
        ChargeApi.getInstance().buyCoursesAlt(courseId, courseUuid, crazyCoinUsed, cardCoinUsed, balanceUsed, payMoney, 1);
        break;
      case R.id.popup_purchase_option2_layer: 
        Intent intent2 = new Intent();
        intent2.setClass(this, CRFACardDetailActivity.class);
        startActivity(intent2);
        PurchasePopup.hide();
        break;
      case R.id.txtError: 
        // The retry re-requests the detail and the first comment page of three, as onCreate and
        // onStart do.
        loadCourseDetail(courseUuid);
        CourseApi.getInstance().listCourseComments(courseUuid, 0, 3);
        break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The loading dialog appears before the layout is set and stays until a later dismissLoading
    // call.
    this.showLoading(null);
    IntentFilter freshQuizFilter = new IntentFilter("fresh_quiz");
    this.registerReceiver(quizFreshReceiver, freshQuizFilter);
    IntentFilter payCourseFilter = new IntentFilter("pay_course");
    this.registerReceiver(payCourseReceiver, payCourseFilter);
    IntentFilter payResultFilter = new IntentFilter("pay_course_result");
    this.registerReceiver(payResultReceiver, payResultFilter);
    ShareSDK.initSDK(this, "SHARESDK_APP_KEY");
    
    wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
    wxApi.registerApp("WECHAT_APP_ID");
    
    // Both extras are read before initViews. The uuid is needed by the detail request below and by
    // later clicks.
    courseUuid = getIntent().getStringExtra("uuid");
    courseId = getIntent().getLongExtra("id", -1L);
    setContentView(R.layout.activity_detail_course);
    // Views are bound before EventBus registration, so any handler that fires already has the
    // views it touches.
    this.initViews();
    EventBus.getDefault().register(this);
    loadCourseDetail(courseUuid);
    quizScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollResetListener2(this));
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Undoes each registration made in onCreate. Each receiver was registered exactly once there.
    EventBus.getDefault().unregister(this);
    unregisterReceiver(payCourseReceiver);
    unregisterReceiver(payResultReceiver);
    unregisterReceiver(quizFreshReceiver);
  }
  
  public void onEventMainThread(PaymentDetailResponse response)
  {
    // Runs on every response, so a failed purchase also frees requestUserBalance and closes the
    // popup.
    paymentInProgress = false;
    PurchasePopup.hide();
    if (response.code == 0)
    {
      String orderNo = response.orderNo;
      if (!TextUtils.isEmpty(orderNo))
      {
        // The charge amount and course-recharge flag are stored in ChargeApi before the WeChat
        // request leaves this page.
        ChargeApi.setChargeMoney("" + payMoney);
        ChargeApi.setCourseRecharge(true);
        WeChatPayModel pay = new WeChatPayModel();
        try
        {
          // The order string is parsed as a JSON object holding the WeChat pay fields.
          JSONObject jobj = new JSONObject(orderNo);
          pay.appid = jobj.getString("appid");
          pay.noncestr = jobj.getString("noncestr");
          pay.orderId = jobj.getString("orderId");
          orderId = pay.orderId;
          pay.packageValue = jobj.getString("package");
          pay.prepayid = jobj.getString("prepayid");
          pay.partnerid = jobj.getString("partnerid");
          pay.sign = jobj.getString("sign");
          pay.timestamp = jobj.getString("timestamp");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        PayReq request = new PayReq();
        // The appId comes from the same constant passed to registerApp in onCreate, not from the
        // parsed order.
        request.appId = "WECHAT_APP_ID";
        request.partnerId = pay.partnerid;
        request.prepayId = pay.prepayid;
        request.nonceStr = pay.noncestr;
        request.timeStamp = pay.timestamp;
        
        request.packageValue = pay.packageValue;
        
        request.sign = pay.sign;
        
        wxApi.sendReq(request);
      }
      else
      {
        // A successful response with an empty order string starts no WeChat step; the detail is
        // reloaded to show the new paid state.
        loadCourseDetail(courseUuid);
      }
    }
    else
    {
      ToastUtil.showToast(this, "购买失败，请稍后再试");
    }
  }
  
  public void onEventMainThread(CourseCommentResponse response)
  {
    // Rate responses are ignored unless this page sent the request, so responses meant for other
    // screens do not change its counts.
    if (!ratePending) {
      return;
    }
    ratePending = false;
    if (response.code == 0) {
      if (satisfactionPending)
      {
        courseDetail.userSatisfaction = 1;
        likeImage.setImageDrawable(getResources().getDrawable(R.drawable.been_pick10));
        // The new count is the displayed count plus one, parsed from the text. With "12" shown,
        // the view becomes 13 without a reload.
        String goodCountStr = goodCountText.getText().toString();
        int goodCount = Integer.parseInt(goodCountStr);
        goodCountText.setText("" + (goodCount + 1));
        AnimationHelper.playAnimation(this, R.animator.like_animation, likeImage);
      }
      else
      {
        courseDetail.userSatisfaction = 2;
        dislikeImage.setImageDrawable(getResources().getDrawable(R.drawable.been_devalued11));
        String badCountStr = badCountText.getText().toString();
        int badCount = Integer.parseInt(badCountStr);
        badCountText.setText("" + (badCount + 1));
        AnimationHelper.playAnimation(this, R.animator.like_animation, dislikeImage);
      }
    }
  }
  
  public void onEventMainThread(CommentListResponse response)
  {
    if (response.code == 0)
    {
      commentListData = response.comments;
      updateCommentCount();
    }
    else if (response.code != -131)
    {
      ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message, "获取评论列表失败"));
    }
  }
  
  public void onEventMainThread(CourseBriefResponse response)
  {
    // Same guard as the rate response. Only a mark this page sent flips the local flag.
    if (!markPending) {
      return;
    }
    markPending = false;
    if (response.code == 0) {
      if (courseDetail.markFlg == 1)
      {
        courseDetail.markFlg = 0;
        markImage.setImageDrawable(getResources().getDrawable(R.drawable.enshrine_gray_icon10));
      }
      else
      {
        courseDetail.markFlg = 1;
        markImage.setImageDrawable(getResources().getDrawable(R.drawable.enshrine_red_icon10));
      }
    }
  }
  
  public void onEventMainThread(QuizBegin2ListResponse response)
  {
    // This handler has no pending flag, so any successful QuizBegin2ListResponse redraws the
    // suggested quizzes through updateQuizList.
    if (response.code == 0)
    {
      quizLoadingHelper.hide();
  
      updateQuizList(response.begin2.quizList);
    }
    else if (response.code != -131)
    {
      if (response.code == 1001) {
        quizLoadingHelper.show();
      }
    }
  }
  
  public void onEventMainThread(HintText hint)
  {
    // A successful hint stores the share text and opens the menu whose two options share with it.
    if (hint.code == 0)
    {
      shareInfo = hint.text;
      MenuWithoutTopPopup.show(authorHeadView, this, this);
    }
    else
    {
      ToastUtil.showToast(this, "获取分享信息失败，请稍后再试");
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Consumes the back key (keyCode 4 is KEYCODE_BACK) and routes it to exitPage, unless the
    // player handled it (e.g. left fullscreen). Progress is saved and popups closed before the
    // page finishes.
    boolean handled;
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      handled = true;
      if (!JCVideoPlayer.n()) {
        exitPage();
      }
    }
    else
    {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    JCVideoPlayer.s();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // Runs on first show and whenever the page returns to the foreground, such as after the
    // comment screen closes. The preview therefore reloads page 0 with three comments each time.
    CourseApi.getInstance().listCourseComments(courseUuid, 0, 3);
  }
}

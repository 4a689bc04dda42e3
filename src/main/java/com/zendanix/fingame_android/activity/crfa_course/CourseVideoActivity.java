/*
 * Runs a course video page. onCreate reads the course uuid from the launching intent, registers
 * broadcast receivers and the EventBus, and requests the course detail; bindCourseData then
 * renders the loaded courseDetail into the player, price bar, labels, suggestion lists and
 * navigation bars. Playback is set up and the cover mask removed only for free or paid courses; on
 * locked courses the mask and most action buttons lead to fetchUserBalance instead.
 * calcCrazyCoinSplit, showCrazyCoinPay or calcDiscountCoinSplit split a price into coin, balance
 * and remaining parts, held in fields that the purchase-confirm click in onClick later sends.
 * Like, dislike and favorite requests set a pending flag that their EventBus handler checks, and
 * saveAndExit reports watch progress before the page finishes.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.album.AlbumCoverActivity;
import com.zendanix.fingame_android.activity.album.AlbumGameActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.adapter3.ChapterAdapter;
import com.zendanix.fingame_android.adapter2.CommentAdapter;
import com.zendanix.fingame_android.adapter2.CourseGuideAdapter;
import com.zendanix.fingame_android.adapter2.QuizAdapter2;
import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.b.userbalance.UserBalanceTotalResult;
import com.zendanix.fingame_android.response.payment.PaymentCodeResponse;
import com.zendanix.fingame_android.event2.CommentListResponse;
import com.zendanix.fingame_android.event2.CourseCommentResponse;
import com.zendanix.fingame_android.event2.CourseBriefResponse;
import com.zendanix.fingame_android.event.quiz.QuizBegin2ListResponse;
import com.zendanix.fingame_android.agreement.HintText;
import com.zendanix.fingame_android.model.crfa.AlbumDetailModel;
import com.zendanix.fingame_android.model.crfa.ChapterModel;
import com.zendanix.fingame_android.model.crfa.CourseModel;
import com.zendanix.fingame_android.model.crfa.DetailCourseModel;
import com.zendanix.fingame_android.model.crfa.LabelModel;
import com.zendanix.fingame_android.model.crfa.ListCommentModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.util.AnimationHelper;
import com.zendanix.fingame_android.util.BalanceUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.LoadingDialog;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ToggleLayout;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.zendanix.fingame_android.util.popup.MessagePopup2;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup2;
import com.zendanix.fingame_android.util.popup.TipPopup2;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.zendanix.fingame_android.widget.QuizScrollView;
import com.zendanix.fingame_android.widget.player.JCVideoCustomPlayer;
import com.jtech.view.JRecyclerView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程视频播放页面
 */
public class CourseVideoActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener{
    private ImageView btnNextCourse;
    private ImageView btnReplay;
    private ImageView ivBack;
    private ImageView ivFavorite;
    private ImageView ivLikeIcon;
    private ImageView ivDislikeIcon;
    private ImageView ivCommentIcon;
    private ImageView ivUnlockIcon;
    TextView tvCrazyCoin;
    private TextView tvTitle;
    private TextView tvLabel1;
    private TextView tvLabel2;
    private TextView tvLabel3;
    private TextView tvGoodNum;
    private TextView tvBadNum;
    TextView tvAuthorName;
    private TextView tvAuthorTitle;
    private TextView tvCommentCount;
    private TextView tvCommentEntry;
    private TextView tvUnlockNext;
    private TextView tvBuyStatus;
    private TextView tvTotalPrice;
    private TextView tvMoreComments;
    TextView tvBrief;
    TextView tvExpandBrief;
    private TextView tvFreeTag;
    /**
     * Custom player. saveAndExit reads its position and percent, and bindCourseData calls setUp on
     * it only when the course is free or paid.
     */
    private JCVideoCustomPlayer videoPlayer;
    CircleImageNoBorderView authorAvatar;
    private JRecyclerView rvSuggestCourses;
    private JRecyclerView rvSuggestQuizs;
    private JRecyclerView rvComments;
    private JRecyclerView rvSuggestChapters;
    QuizScrollView quizScrollView;
    /**
     * initViews makes the mask visible and bindCourseData hides it once the course is free or
     * paid. Until then it covers the player, and a tap on it starts the balance query for a
     * purchase.
     */
    private View maskView;
    private LinearLayout layoutReplay;
    private LinearLayout llLike;
    private LinearLayout llDislike;
    private LinearLayout llSuggestCourses;
    private LinearLayout llSuggestQuizs;
    private LinearLayout llSuggestChapters;
    private LinearLayout llCommentSend;
    private LinearLayout llUnlockAction;
    private LinearLayout llNoComments;
    private LinearLayout llDownload;
    private LinearLayout llBrief;
    private LinearLayout llBuyAlbum;
    private ImageView ivCommentSend;
    ToggleLayout quizLoader;
    private CommentAdapter commentAdapter;
    CourseGuideAdapter courseAdapter;
    QuizAdapter2 quizAdapter;
    ChapterAdapter chapterAdapter;
    /**
     * Latest comment page from a successful CommentListResponse. updateComments reads totalCnt and
     * commentList from it, so it must be set before that call.
     */
    private ListCommentModel commentListModel;
    /**
     * Detail of the course on screen, null until loaded. Several handlers check it for null, while
     * updateLabels, updatePriceView, the split calculations and the purchase click assume it is
     * set.
     */
    DetailCourseModel courseDetail;
    /**
     * Read by the second_button and start_button_layout clicks without a null check, so it must be
     * set before the related dialogs are used.
     */
    QuizModel quizData;
    private LoadingDialog loadingDialog;
    /**
     * Taken from the "uuid" intent extra and used as the key for detail, comment, mark, rating,
     * share and progress requests.
     */
    String courseUuid;
    /**
     * Text from the last successful HintText event, passed to ShareUtil by the two share menu
     * options. In this class that handler is the only place that opens the share menu.
     */
    private String shareInfo;
    /**
     * Comes from the "isFromAlbumList" extra and defaults to false. When true, the back bar is
     * shown instead of the album entry, and the value is passed on when moving to the previous or
     * next course.
     */
    private boolean fromAlbumList;
    private TextView tvNextCourse;
    private TextView tvPreCourse;
    private ImageView ivNextArrow;
    private ImageView ivPreArrow;
    private LinearLayout llBack;
    private LinearLayout llAlbumEntry;
    private LinearLayout llPreBar;
    private LinearLayout llNextBar;
    private ImageView ivAlbumCover;
    private TextView tvAlbumName;
    private TextView tvAlbumBrief;
    RelativeLayout rootLayout;
    /**是否标记该课程喜欢**/
    private boolean likeFlag;
    /** Set when this page sent a mark request and awaits its response. */
    private boolean markPending;
    /** Set when this page sent a like or dislike request and awaits its response. */
    private boolean ratePending;
    private final int previewCount = 3; //预览评论数目
    private final int commentLimit = 3; //评论列表条数限制
    /**
     * Split of the single-course price, filled by calcCrazyCoinSplit or showCrazyCoinPay. It holds
     * the coins taken, a bonus part (set to 0 in every branch), the wallet balance taken and the
     * amount still to pay. The purchase click sends these values to buyCoursesWithCoins.
     */
    int crazyCoinUsed;
    private int bonusUsed;
    double balanceUsed;
    public int crazyCoinRemain;
    /**
     * Same split for the album's discounted price, filled by calcDiscountCoinSplit. The purchase
     * click uses discountCoinRemain and discountBalanceUsed when PurchasePopup2.albumSelected is
     * set.
     */
    int discountCoinUsed;
    private int discountBonusUsed;
    int discountBalanceUsed;
    public int discountCoinRemain;
    /**
     * Copied from courseDetail.chapterId in bindCourseData and sent as the chapterId of course
     * purchases.
     */
    long chapterId;

    /**
     * When caseUnLockFlg is 1, shows the unlocked label and icon. Any other value makes the action
     * INVISIBLE, which, unlike GONE, keeps its space in the layout.
     */
    private void updateUnlockView(){
        if(courseDetail.caseUnLockFlg==1){
            tvUnlockNext.setTextColor(getResources().getColor(R.color.color_black));
            tvUnlockNext.setText("进阶游戏");
            ivUnlockIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_unlock2));
        }else{
            llUnlockAction.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * If MenuWithoutTopPopup, MessagePopup2 or PurchasePopup2 is showing (checked in that order),
     * only that one popup is closed and the method returns without finishing. Only when none of
     * them is showing does it close the remaining popups, report progress and finish. A back press
     * with the menu open therefore just closes the menu.
     */
    private void saveAndExit(){
        if(MenuWithoutTopPopup.isShowing()){
            MenuWithoutTopPopup.dismiss();
        }else if(MessagePopup2.isShowing()){
            MessagePopup2.dismiss();
        }else if(PurchasePopup2.isShowing()){
            PurchasePopup2.dismiss();
        }else{
            // These calls run whether or not each popup is showing, so all popup state is cleared
            // before the activity goes away.
            CouponQuizPopup.dismiss();
            MessageDialog.dismiss();
            PurchasePopup.hide();
            MenuWithoutTopPopup.dismiss();
            TipPopup2.hide();

            //提交最新的播放进度
            setResult(1);
            if(courseDetail!=null) {
                int percentWatched = videoPlayer.getPercent(); //已看完度
                double completePercent = courseDetail.completePercent * 100.0; //达标度
                // The position is divided by 1000 below, so it is in milliseconds. For example,
                // 95500 becomes 95 whole seconds, the same unit as watchedSeconds, which
                // bindCourseData multiplies back by 1000.
                int secondWatched = videoPlayer.getCurrentPositionWhenPlaying();
                int duration = videoPlayer.getDuration();
                // Only progress above 1 percent is sent, so a course left at 0 or 1 percent sends
                // no update. A percent of 37 is sent as NumberUtil.ratio(37, 100) along with the
                // seconds.
                if (percentWatched > 1) {
                    CourseApi.getInstance().updateCourseProgress(courseUuid, NumberUtil.ratio(percentWatched, 100), secondWatched / 1000);
                }
            }
            finish();
        }
    }

    /**
     * Values for the type parameter of createCharge. Only chargeTypeCoin is passed by the calls in
     * this class, and chargeMode starts at chargeTypeNone.
     */
    private final int chargeTypeCoin = 1;
    private final int chargeTypeCash = 2;
    private final int chargeTypeCoupon = 1;
    private final int chargeTypeNone = 0;
    /**
     * The purchase click sets payInProgress, and while it is true fetchUserBalance only shows a
     * toast. The same click clears payPending.
     */
    boolean payInProgress = false;
    boolean payPending = false;

    /**
     * 发起充值请求
     */
    public void createCharge(int type, double money, double userBalance, String attach) {
        HashMap<String, String> params = new HashMap<>();
        if(type!=-1) {
            params.put("type", type + "");
        }
        if(money!=-1) {
            params.put("money", money + "");
        }
        // Unlike type and money, a missing userBalance is still sent as "0", so the request always
        // carries that key. For example, createCharge(-1, -1, 12, ...) sends only userBalance,
        // with the value 12.0.
        if(userBalance!=-1) {
            params.put("userBalance", userBalance + "");
        }else{
            params.put("userBalance", "0");
        }
        new WeChatPayCallback(this, money).postSigned("userCharge", "chargeCoin", params);
    }
    boolean quizFetching;
    /**
     * quizFetching is set true before the signed quiz/fetch2 request is posted through
     * CourseVideoQuizFetchCallback. While it is true, any further call only shows a toast, so
     * repeated taps send a single request.
     */
    public void fetchQuiz(int catId, String playUuid, int betMoney, int couponId, int hideFlg) {
        if(quizFetching){
            ToastUtil.showToast(this,"正在获取题目，请稍后");
        }else {
            quizFetching=true;
            HashMap<String, String> params2 = new HashMap<>();
            params2.put("catId", catId + "");
            params2.put("quizUuid", playUuid);
            params2.put("betMoney", betMoney + "");
            params2.put("couponId", couponId + "");
            // A hideFlg of -1 leaves the key out; the start button in onClick passes -1.
            if (hideFlg != -1) {
                params2.put("hideFlg", "" + hideFlg);
            }
            new CourseVideoQuizFetchCallback(this, betMoney).postSigned("quiz", "fetch2", params2);
        }
}

    /**
     * Posts userCharge/buyCourses2 for a whole chapter. The uuid key is sent only when chargeUuid
     * is non-empty.
     */
    public void buyChapter(long chapterId, String chargeUuid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", chapterId + "");
        if(!TextUtils.isEmpty(chargeUuid)) {
            params.put("uuid", chargeUuid);
        }
        new CourseVideoAlbumPurchaseCallback(this).postSigned("userCharge", "buyCourses2", params);
    }


    //购买课程
    public void buyCoursesWithCoins(long chapterId, String chargeUuid, int coins, int couponVal, double userBalance, double realPay, int chargeType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chapterId", chapterId + "");
        if(!TextUtils.isEmpty(chargeUuid)) {
            params.put("uuid", chargeUuid);
        }
        params.put("crazyCoin", coins + "");
        params.put("card2CoinVal", couponVal + "");
        params.put("userBalance", userBalance + "");
        params.put("money", realPay + "");
        params.put("chargeType", chargeType + "");

        new CourseVideoOrderCallback(this,chargeUuid).postSigned("userCharge", "buyCourses", params);
    }
    int chargeMode = chargeTypeNone;
    /**
     * Asks userCharge/getOrderStatus about a single order id; OrderStatusCallback2 handles the
     * reply.
     */
    public void queryOrderStatus(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        new OrderStatusCallback2(this).postSigned("userCharge", "getOrderStatus", params);
    }

    /**
     * Requests crfa/detailCourse for the given uuid through CourseDetailCallback2. It is called
     * from onCreate and again by the txtError retry.
     */
    public void loadCourseDetail(String courseUuid) {
        HashMap<String,String> params = new HashMap<>();
        params.put("uuid",courseUuid);
        new CourseDetailCallback2(this,courseUuid).postSigned("crfa","detailCourse",params);
    }

    /**
     * Every purchase flow in onClick begins here. While payInProgress is true it only shows a
     * toast; otherwise it posts a userBalance/getUserBalance request with no parameters, handled
     * by CourseVideoBalanceCallback.
     */
    public void fetchUserBalance() {
        if(payInProgress){
            ToastUtil.showToast(this,"正在提交支付请求，请稍后。。。");
        }else {
            HashMap<String, String> params = new HashMap<>();
            new CourseVideoBalanceCallback(this).postSigned("userBalance", "getUserBalance", params);
        }
    }

    @Override
    public void onBackPressed(){
        if (!JCVideoPlayer.n()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.iv_favorite:
                if(courseDetail!=null){
                    // The flag is set before the request so that the CourseBriefResponse handler
                    // accepts the reply. The request sends 0 when the course is already marked and
                    // 1 otherwise, and the icon changes only when the reply succeeds.
                    markPending = true;
                    if(courseDetail.markFlg==1){
                        CourseApi.getInstance().markCourse(courseUuid,0);
                    }else{
                        CourseApi.getInstance().markCourse(courseUuid,1);
                    }
                }
                break;
            case R.id.iv_back:
                saveAndExit();
                break;
            // Opens the card detail page and hides the purchase popup.
            case R.id.popup_purchase_option2_layer:
                Intent cardIntent = new Intent();
                cardIntent.setClass(this, CRFACardDetailActivity.class);
                startActivity(cardIntent);
                PurchasePopup.hide();
                break;
            // Opens the recharge page, passing the quiz bet amount as the "money" extra.
            case R.id.second_button:
                Intent intent2 = new Intent();
                intent2.putExtra("money",quizData.betMoney);
                intent2.setClass(this, RechargeActivity.class);
                startActivity(intent2);
                MessageDialog.dismiss();
                break;
            case R.id.start_button_layout:
                // Takes the first category of the quiz, so categories must not be empty. The
                // coupon selected in CouponQuizPopup is sent with the fetch.
                int catId = quizData.categories.get(0).id;
                QuizService.getInstance().setCatId(catId);
                fetchQuiz(catId, quizData.uuid, quizData.betMoney, CouponQuizPopup.selectedCouponId, -1);
            // The start case above has no break, so after the fetch it continues here and also
            // dismisses the message dialog.
            case R.id.first_button:
                MessageDialog.dismiss();
                break;
            case R.id.quiz_button_layout:
                CouponQuizPopup.dismiss();
                break;
            case R.id.popup_purchase_option1_layer: case R.id.shop_buy_layout: //预支付框点击
                // A payment is marked as in progress, which makes fetchUserBalance refuse further
                // balance queries while the flag stays true.
                payPending = false;
                payInProgress = true;
                // A course with specialFlg 1 is always paid with the course split. Otherwise, the
                // album option chosen in PurchasePopup2 decides between an album charge and the
                // same course purchase.
                if(courseDetail.specialFlg==1) {
                    buyCoursesWithCoins(chapterId, courseUuid, crazyCoinUsed, bonusUsed, balanceUsed, crazyCoinRemain, 1);
                }else {
                    if(PurchasePopup2.albumSelected){
                        // If an amount remains, for example discountCoinRemain 20 with
                        // discountBalanceUsed 10, createCharge sends type 1, money 20.0 and
                        // userBalance 10.0. If nothing remains, type and money are left out and
                        // only the balance part is sent.
                        if(discountCoinRemain>0){
                            createCharge(chargeTypeCoin, discountCoinRemain, discountBalanceUsed, "user_vip"+courseDetail.chapter.id);
                        }else{
                            createCharge(-1, -1, discountBalanceUsed, "user_vip"+courseDetail.chapter.id);
                        }
                    }else{
                        buyCoursesWithCoins(chapterId, courseUuid, crazyCoinUsed, bonusUsed, balanceUsed, crazyCoinRemain, 1);
                    }
                }
                    break;
            case R.id.btnNextCourse: //跳往下一节课程
                if(courseDetail!=null && !TextUtils.isEmpty(courseDetail.nextCourseUuid)){
                    // Attachment type 0 reopens this activity and type 1 opens CourseMP3Activity;
                    // any other type does nothing. Unlike the text links below, this button
                    // neither passes isFromAlbumList nor leaves the current page.
                    if(courseDetail.nextCourseAttType==0) {
                        Intent intent = new Intent();
                        intent.setClass(this, CourseVideoActivity.class);
                        intent.putExtra("uuid", courseDetail.nextCourseUuid);
                        startActivity(intent);
                    }else if(courseDetail.nextCourseAttType==1){
                        Intent intent = new Intent();
                        intent.setClass(this, CourseMP3Activity.class);
                        intent.putExtra("uuid", courseDetail.nextCourseUuid);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_pre_course:
                if(courseDetail!=null) {
                    // If there is no previous course uuid, only a toast is shown.
                    if (!TextUtils.isEmpty(courseDetail.preCourseUuid)) {
                        if(courseDetail.preCourseAttType==0) {
                            Intent intent = new Intent();
                            intent.setClass(this, CourseVideoActivity.class);
                            intent.putExtra("uuid", courseDetail.preCourseUuid);
                            intent.putExtra("isFromAlbumList", fromAlbumList);
                            startActivity(intent);
                            // The new page is started first, then saveAndExit reports this
                            // course's progress and finishes it. If a popup is open, saveAndExit
                            // only closes that popup, and this page stays beneath the new one.
                            saveAndExit();
                        }else if(courseDetail.preCourseAttType==1){
                            Intent intent = new Intent();
                            intent.setClass(this, CourseMP3Activity.class);
                            intent.putExtra("uuid", courseDetail.preCourseUuid);
                            intent.putExtra("isFromAlbumList", fromAlbumList);
                            startActivity(intent);
                            saveAndExit();
                        }
                    } else {
                        ToastUtil.showToast(this, "没有上一个");
                    }
                }
                break;
            case R.id.tv_next_course:
                if(courseDetail!=null) {
                    if (!TextUtils.isEmpty(courseDetail.nextCourseUuid)) {
                        if(courseDetail.nextCourseAttType==0) {
                            Intent intent = new Intent();
                            intent.setClass(this, CourseVideoActivity.class);
                            intent.putExtra("uuid", courseDetail.nextCourseUuid);
                            intent.putExtra("isFromAlbumList", fromAlbumList);
                            startActivity(intent);
                            saveAndExit();
                        }else if(courseDetail.nextCourseAttType==1){
                            Intent intent = new Intent();
                            intent.setClass(this, CourseMP3Activity.class);
                            intent.putExtra("uuid", courseDetail.nextCourseUuid);
                            intent.putExtra("isFromAlbumList", fromAlbumList);
                            startActivity(intent);
                            saveAndExit();
                        }
                    } else {
                        ToastUtil.showToast(this, "没有下一个");
                    }
                }
                    break;
            case R.id.ll_back:
                saveAndExit();
                break;
            case R.id.ll_album_entry:
                Intent intent = new Intent();
                // The album page gets the chapter id as a string extra, so chapter must not be
                // null here.
                intent.putExtra("id", courseDetail.chapter.id + "");
                intent.setClass(this, AlbumCoverActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_download:
                ShareApi.getInstance().shareCourse(courseUuid);
                break;
            case R.id.ll_buy_album:
                //购买专辑
                if(courseDetail!=null) {
                    // The album purchase starts only for a non-free course whose chapter is
                    // unpaid. For a paid chapter, updatePriceView also makes this bar unclickable.
                    if (courseDetail.isFree != 1 && courseDetail.chapter.paidFlg != 1) {
                        //花费查询
                        fetchUserBalance();
                    }
                }
                break;
            case R.id.maskView:
                if(courseDetail!=null) {
                    // The mask and the like, dislike and comment buttons follow the same rule: a
                    // free or paid course performs the action, otherwise the balance query starts
                    // the purchase flow.
                    if (courseDetail.isFree != 1 && courseDetail.paidFlg != 1) {
                        fetchUserBalance();
                    }
                }
                break;
            case R.id.ll_like_this:
                if(courseDetail!=null) {
                    // A course can be rated only while userSatisfaction is 0. likeFlag tells the
                    // response handler which counter to raise.
                    if (courseDetail.isFree == 1||courseDetail.paidFlg == 1) {
                        if(courseDetail.userSatisfaction==0) {
                            likeFlag = true;
                            ratePending = true;
                            CourseApi.getInstance().attitudeForCourse(courseUuid, 1);
                        }
                    } else {
                        if (courseDetail.isFree != 1 && courseDetail.paidFlg != 1) {
                            //花费查询
                            fetchUserBalance();
                        }
                    }
                }
                break;
            case R.id.ll_dislike_this:
                if(courseDetail!=null) {
                    if (courseDetail.isFree == 1||courseDetail.paidFlg == 1) {
                        if(courseDetail.userSatisfaction==0) {
                            likeFlag = false;
                            ratePending = true;
                            CourseApi.getInstance().attitudeForCourse(courseUuid, 2);
                        }
                    } else {
                        if (courseDetail.isFree != 1 && courseDetail.paidFlg != 1) {
                            //花费查询
                            fetchUserBalance();
                        }
                    }
                }
                break;
            case R.id.ll_send_message:
                if(courseDetail!=null) {
                    if (courseDetail.isFree == 1||courseDetail.paidFlg == 1) {
                        Intent intent3 = new Intent();
                        intent3.putExtra("uuid", courseUuid);
                        intent3.setClass(this, CRFACommentSendActivity.class);
                        startActivity(intent3);
                    } else {
                        if (courseDetail.isFree != 1 && courseDetail.paidFlg != 1) {
                            //花费查询
                            fetchUserBalance();
                        }
                    }
                }
                break;
            case R.id.iv_comment_send:
                if(courseDetail!=null) {
                    if (courseDetail.isFree == 1||courseDetail.paidFlg == 1) {
                        Intent intent3 = new Intent();
                        intent3.putExtra("uuid", courseUuid);
                        intent3.setClass(this, CRFACommentSendActivity.class);
                        startActivity(intent3);
                    } else {
                        if (courseDetail.isFree != 1 && courseDetail.paidFlg != 1) {
                            //花费查询
                            fetchUserBalance();
                        }
                    }
                }
                break;
            case R.id.tv_display_more_comment:
                Intent intent4 = new Intent();
                intent4.putExtra("uuid", courseUuid);
                intent4.setClass(this, CRFACommentListActivity.class);
                startActivity(intent4);
                break;
            case R.id.message_save_confirm_text:
                // Seeks to the saved position. watchedSeconds is in seconds, so a value of 95
                // seeks to 95000 ms.
                videoPlayer.seekToPosition(courseDetail.watchedSeconds*1000);
                MessagePopup2.dismiss();
                break;
            case R.id.tv_expand_brief:
                int lineCount = tvBrief.getLineCount();
                // After layout, a brief longer than 3 lines is cut to 3, so a count of exactly 3
                // means collapsed: the tap expands it and changes the label. A count above 3 means
                // expanded, so the tap collapses it again. A brief of 3 lines or fewer stays at 3
                // lines even after expanding.
                if(lineCount==3){
                    tvExpandBrief.setText("收起");
                    tvBrief.setMaxLines(Integer.MAX_VALUE);
                }else if(lineCount>3){
                    tvExpandBrief.setText("详情");
                    tvBrief.setMaxLines(3);
                }
                break;
            case R.id.ll_start_unlock:
                if(courseDetail!=null) {
                    Intent intent5 = new Intent();
                    intent5.putExtra("comeFrom", 3);
                    intent5.putExtra("id", courseDetail.uuid + "");
                    intent5.setClass(this, AlbumGameActivity.class);
                    startActivity(intent5);
                }
                break;
            case R.id.txtError:
                // Retry after a load error: reloads the course detail and the first comments.
                loadCourseDetail(courseUuid);
                CourseApi.getInstance().listCourseComments(courseUuid,0,3);
                break;
            case R.id.menu_gray_option:
                if(courseDetail!=null) {
                    String shareUrl = courseDetail.title + "  -  疯狂奖学金之财道百家";
                    String shareDesc = "";
                    if(!TextUtils.isEmpty(courseDetail.brief)){
                        shareDesc = courseDetail.brief;
                    }else{
                        // When the brief is empty, the labels are joined with commas; labels A, B
                        // and C give "A,B,C".
                        List<LabelModel> labels = courseDetail.labels;
                        String label = "";
                        for (int i = 0; i < labels.size(); i++) {
                            if (i == labels.size() - 1) {
                                label += labels.get(i).labelName;
                            } else {
                                label += labels.get(i).labelName + ",";
                            }
                        }
                        shareDesc = label;
                    }
              ShareUtil.share(this, shareUrl, shareDesc, "", shareInfo);
                    MenuWithoutTopPopup.dismiss();
                }
                break;
            case R.id.menu_red_option:
                if(courseDetail!=null) {
                    String shareUrl = courseDetail.title + "  -  疯狂奖学金之财道百家";
                    // The red option shares without a description, using the four-argument
                    // ShareUtil.share.
                    ShareUtil.share(this, shareUrl, "", shareInfo);
                    MenuWithoutTopPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

        /**
         * Looks up every view, registers this activity as their click listener and builds the four
         * lists. It must run after setContentView and before bindCourseData, which writes into
         * these fields.
         */
        private void initViews(){
            rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
            quizLoader = new ToggleLayout(this,this);
            maskView = findViewById(R.id.maskView);
            // The mask starts visible so the player stays covered until bindCourseData finds the
            // course free or paid.
            maskView.setVisibility(View.VISIBLE);
            quizScrollView = (QuizScrollView) findViewById(R.id.slv_course);
            videoPlayer = (JCVideoCustomPlayer) findViewById(R.id.video_player_jc);
            videoPlayer.hideExtraViews();
            //底部功能列表
            llLike = (LinearLayout) findViewById(R.id.ll_like_this);
            llDislike = (LinearLayout) findViewById(R.id.ll_dislike_this);
            llSuggestCourses = (LinearLayout) findViewById(R.id.ll_suggest_course);
            llSuggestQuizs = (LinearLayout) findViewById(R.id.ll_suggest_quiz);
            llSuggestChapters = (LinearLayout) findViewById(R.id.ll_suggest_chapters);
            llCommentSend = (LinearLayout) findViewById(R.id.ll_send_message);
            llUnlockAction = (LinearLayout) findViewById(R.id.ll_start_unlock);
            llNoComments = (LinearLayout) findViewById(R.id.ll_comments);
            llDownload = (LinearLayout) findViewById(R.id.ll_download);
            llBrief = (LinearLayout) findViewById(R.id.ll_brief);
            llBuyAlbum = (LinearLayout) findViewById(R.id.ll_buy_album);

            ivCommentSend = (ImageView) findViewById(R.id.iv_comment_send);
            ivBack = (ImageView) findViewById(R.id.iv_back);
            ivFavorite = (ImageView) findViewById(R.id.iv_favorite);
            ivLikeIcon = (ImageView) findViewById(R.id.iv_like_icon);
            ivDislikeIcon = (ImageView) findViewById(R.id.iv_dislike_icon);
            ivCommentIcon = (ImageView) findViewById(R.id.iv_comment_icon);
            ivUnlockIcon = (ImageView) findViewById(R.id.iv_unlock_icon);
            ivNextArrow = (ImageView) findViewById(R.id.iv_next_arrow);
            ivPreArrow = (ImageView) findViewById(R.id.iv_pre_arrow);
            ivAlbumCover = (ImageView) findViewById(R.id.iv_album_cover);
            tvAlbumName = (TextView) findViewById(R.id.tv_album_name);
            tvAlbumBrief = (TextView) findViewById(R.id.tv_album_brief);
            tvFreeTag = (TextView) findViewById(R.id.tv_free_tag);
            tvBrief = (TextView) findViewById(R.id.tv_brief);
            tvExpandBrief = (TextView) findViewById(R.id.tv_expand_brief);
            tvCrazyCoin = (TextView) findViewById(R.id.tv_navus_bean);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            tvLabel1 = (TextView) findViewById(R.id.tv_label1);
            tvLabel2 = (TextView) findViewById(R.id.tv_label2);
            tvLabel3 = (TextView) findViewById(R.id.tv_label3);
            tvGoodNum = (TextView) findViewById(R.id.tv_good_num);
            tvBadNum = (TextView) findViewById(R.id.tv_bad_num);
            tvAuthorName = (TextView) findViewById(R.id.tv_author_name);
            tvAuthorTitle = (TextView) findViewById(R.id.tv_author_title);
            tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
            tvCommentEntry = (TextView) findViewById(R.id.tv_start_unlock);
            tvUnlockNext = (TextView) findViewById(R.id.tv_unlock_next);
            tvBuyStatus = (TextView) findViewById(R.id.tv_buy_status);
            tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
            tvMoreComments = (TextView) findViewById(R.id.tv_display_more_comment);
            authorAvatar = (CircleImageNoBorderView) findViewById(R.id.iv_author_avatar);
            rvSuggestCourses = (JRecyclerView) findViewById(R.id.rv_suggest_course);
            rvComments = (JRecyclerView) findViewById(R.id.rv_comment);


            rvSuggestQuizs = (JRecyclerView) findViewById(R.id.rv_suggest_quiz);
            rvSuggestChapters = (JRecyclerView) findViewById(R.id.rv_suggest_chapters);
            llNextBar = (LinearLayout) findViewById(R.id.ll_next_bar);
            llPreBar = (LinearLayout) findViewById(R.id.ll_pre_bar);
            llBack = (LinearLayout) findViewById(R.id.ll_back);
            llAlbumEntry = (LinearLayout) findViewById(R.id.ll_album_entry);
            tvNextCourse = (TextView) findViewById(R.id.tv_next_course);
            tvPreCourse = (TextView) findViewById(R.id.tv_pre_course);

            llBack.setOnClickListener(this);
            llAlbumEntry.setOnClickListener(this);
            tvNextCourse.setOnClickListener(this);
            tvPreCourse.setOnClickListener(this);
            ivCommentSend.setOnClickListener(this);
            tvExpandBrief.setOnClickListener(this);
            ivBack.setOnClickListener(this);
            ivFavorite.setOnClickListener(this);
            llDislike.setOnClickListener(this);
            llLike.setOnClickListener(this);
            tvMoreComments.setOnClickListener(this);
            llCommentSend.setOnClickListener(this);
            llUnlockAction.setOnClickListener(this);
            llBuyAlbum.setOnClickListener(this);
            maskView.setOnClickListener(this);
            llDownload.setOnClickListener(this);

            initCommentList();
            initCourseList();
            initQuizList();
            initChapterList();

            ivUnlockIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_unlock2));

            //下一节课程
            btnReplay = (ImageView)findViewById(R.id.imageview_course_watch_again);
            btnNextCourse = (ImageView)findViewById(R.id.btnNextCourse);
            layoutReplay = (LinearLayout)findViewById(R.id.layout_replay);
            // The replay button's clicks go to the player, not to onClick, and the player is given
            // the replay layout.
            btnReplay.setOnClickListener(videoPlayer);
            videoPlayer.setPlayAgain(layoutReplay);
            btnNextCourse.setOnClickListener(this);

    }

    /**
     * Shows at most three labels and hides unused slots with GONE. With four or more labels, only
     * the first three are shown, as in the last branch.
     */
    private void updateLabels(){
        List<LabelModel> labels = courseDetail.labels;
        int num = labels.size();

        if(num==0){
            tvLabel1.setVisibility(View.GONE);
            tvLabel2.setVisibility(View.GONE);
            tvLabel3.setVisibility(View.GONE);
        }else if(num==1){
            tvLabel1.setText(labels.get(0).labelName);
            tvLabel2.setVisibility(View.GONE);
            tvLabel3.setVisibility(View.GONE);
            tvLabel1.setVisibility(View.VISIBLE);
        }else if(num==2){
            tvLabel1.setText(labels.get(0).labelName);
            tvLabel2.setText(labels.get(1).labelName);
            tvLabel3.setVisibility(View.GONE);
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel2.setVisibility(View.VISIBLE);
        }else if(num==3){
            tvLabel1.setText(labels.get(0).labelName);
            tvLabel2.setText(labels.get(1).labelName);
            tvLabel3.setText(labels.get(2).labelName);
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel2.setVisibility(View.VISIBLE);
            tvLabel3.setVisibility(View.VISIBLE);
        }else{
            tvLabel1.setText(labels.get(0).labelName);
            tvLabel2.setText(labels.get(1).labelName);
            tvLabel3.setText(labels.get(2).labelName);
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel2.setVisibility(View.VISIBLE);
            tvLabel3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Horizontal list of suggested chapters (orientation 0 is LinearLayoutManager.HORIZONTAL),
     * with clicks handled by ChapterItemClickListener. The quiz and course lists below are built
     * the same way.
     */
    private void initChapterList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(0);
        rvSuggestChapters.setLayoutManager(layoutManager);
        chapterAdapter = new ChapterAdapter(this);
        chapterAdapter.e(0);
        chapterAdapter.d(0);
        rvSuggestChapters.setAdapter(chapterAdapter);
        rvSuggestChapters.setOnItemClickListener(new ChapterItemClickListener(this));
    }

    private void initQuizList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(0);
        rvSuggestQuizs.setLayoutManager(layoutManager);
        quizAdapter = new QuizAdapter2(this);
        quizAdapter.e(0);
        quizAdapter.d(0);
        rvSuggestQuizs.setAdapter(quizAdapter);
        rvSuggestQuizs.setOnItemClickListener(new QuizItemClickListener2(this));
    }

    private void initCourseList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(0);
        rvSuggestCourses.setLayoutManager(layoutManager);
        courseAdapter = new CourseGuideAdapter(this);
        courseAdapter.e(0);
        courseAdapter.d(0);
        rvSuggestCourses.setAdapter(courseAdapter);
        rvSuggestCourses.setOnItemClickListener(new CourseItemClickListener2(this));
    }
    /**
     * Vertical comment list; updateComments never gives it more than commentLimit items.
     */
    private void initCommentList(){
        commentAdapter = new CommentAdapter(this);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter.e(commentLimit);
        commentAdapter.d(0);
        rvComments.setAdapter(commentAdapter);
    }

    /**
     * showComments and hideComments switch the list and the empty-state layout as a pair, so
     * exactly one of them is visible.
     */
    private void showComments(){
        rvComments.setVisibility(View.VISIBLE);
        tvMoreComments.setVisibility(View.VISIBLE);
        llNoComments.setVisibility(View.GONE);
    }
    private void hideComments(){
        rvComments.setVisibility(View.GONE);
        tvMoreComments.setVisibility(View.GONE);
        llNoComments.setVisibility(View.VISIBLE);
    }

    /**更新评论列表**/
    private void updateComments(){
        // The view depends on totalCnt compared with commentLimit 3. A count of 0 shows the empty
        // state, 1 to 3 shows all comments without the more link, and above 3 shows the first
        // three plus the link. With totalCnt 5 the loop copies items 0 to 2, so commentList must
        // hold at least three entries.
        int totalCnt = commentListModel.totalCnt;
        List commentList  = commentListModel.commentList;
        tvCommentCount.setText("评论 (" + totalCnt + ")");
        if(totalCnt==0){
            hideComments();
        }else if(totalCnt<=commentLimit){
            showComments();
            tvMoreComments.setVisibility(View.GONE);
            commentAdapter.a(commentList);
        }else{
            showComments();
            tvMoreComments.setVisibility(View.VISIBLE);
            List list = new ArrayList<>();
            for(int i=0;i<commentLimit;i++){
                list.add(commentList.get(i));
            }
            commentAdapter.a(list);
        }
    }

    /**
     * Fills all views from courseDetail and must run on the main thread after courseDetail is set.
     * The album receiver registered here is unregistered in onDestroy under the same chapter
     * check.
     */
    final void bindCourseData(){
        //购买专辑注册
        if(courseDetail.chapter!=null){
            // The action includes the chapter id, so chapter 42 listens for "pay_album42" and only
            // that album's payment broadcasts reach payAlbumReceiver.
            IntentFilter albumPayIntentFilter = new IntentFilter("pay_album"+courseDetail.chapter.id);
            registerReceiver(payAlbumReceiver,albumPayIntentFilter);
        }

        chapterId = courseDetail.chapterId;
        //课程简介
        String brief = courseDetail.brief;
        if(TextUtils.isEmpty(brief)){
            llBrief.setVisibility(View.GONE);
        }else{
            llBrief.setVisibility(View.VISIBLE);
            tvBrief.setText(brief);
            //展开点击按钮
            tvBrief.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = tvBrief.getLineCount();
                    if (lineCount > 3) {
                        tvBrief.setMaxLines(3);
                    }
                }
            });
        }

        int paidFlg = courseDetail.paidFlg;
        // Only the first attachment's URL is used, so a free or paid course must have at least one
        // attachment. A locked course gets no source, and the mask stays.
        if(courseDetail.isFree==1){
            videoPlayer.setUp(courseDetail.courseAttachments.get(0).attUrl, 0, "");
            maskView.setVisibility(View.GONE);
        }else{
            if(paidFlg==1) {
                videoPlayer.setUp(courseDetail.courseAttachments.get(0).attUrl, 0, "");
                maskView.setVisibility(View.GONE);
            }
        }

        //更新指导图
        Glide.with(this).load(courseDetail.guideImg).into(videoPlayer.P);
        //更新收藏按钮状态
        if(courseDetail.markFlg==1){
            ivFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_favorite_fill));
        }else{
            ivFavorite.setImageDrawable(getResources().getDrawable(R.drawable.courseresource_icon_favorite));
        }

        tvTitle.setText(courseDetail.title);
        tvCrazyCoin.setText(courseDetail.crazyCoin+"");
        tvAuthorName.setText(courseDetail.author.authorName);
        // An empty author title hides the view. Otherwise only the text is set, and the visibility
        // from the layout is kept.
        if(TextUtils.isEmpty(courseDetail.author.authorTitle)){
            tvAuthorTitle.setVisibility(View.GONE);
        }else{
            tvAuthorTitle.setText(courseDetail.author.authorTitle);
        }

        //课程标签
        updateLabels();
        //满意度图标(1:喜欢；2:不喜欢；0：未选择)
        if(courseDetail.userSatisfaction==1){
            ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_fill));
        }else if(courseDetail.userSatisfaction==2){
            ivDislikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_dislike_fill));
        }
        tvGoodNum.setText(courseDetail.goodNum+"");
        tvBadNum.setText(courseDetail.badNum+"");

        //作者头像
        if(!TextUtils.isEmpty(courseDetail.author.headImg))
            Glide.with(this).load(courseDetail.author.headImg).into(authorAvatar);
        else
            authorAvatar.setImageDrawable(getResources().getDrawable(R.drawable.img_default_man));

        List<CourseModel> suggestCourses = courseDetail.suggestCourses;
        // An empty suggestion list hides its section. This method only fills the lists and never
        // empties them.
        if(suggestCourses.size()>0){
            courseAdapter.a(suggestCourses);
        }else{
            llSuggestCourses.setVisibility(View.GONE);
        }

        List<ChapterModel> suggestChapters = courseDetail.suggestChapters;
        if(suggestChapters.size()>0){
            chapterAdapter.a(suggestChapters);
        }else{
            llSuggestChapters.setVisibility(View.GONE);
        }

        //荐题列表
        List<QuizModel> suggestQuizs = courseDetail.suggestQuizs;
        // Suggested quizzes are shown only for courses with specialFlg 1; see showSuggestQuizs.
        showSuggestQuizs(suggestQuizs);
        //进阶游戏按钮处理
        updateUnlockView();
        //课程评论框处理
        updateCommentEntry();

        //价格展示
        updatePriceView();

        updateNavigation();

        // Without a next course the button is made unclickable and drawn as disabled; the onClick
        // case also checks the uuid.
        if(TextUtils.isEmpty(courseDetail.nextCourseUuid)){
            btnNextCourse.setClickable(false);
            //下一节禁用组件样式
            btnNextCourse.setImageDrawable(getResources().getDrawable(R.drawable.btn_nextcourse_disable_shape));
        }else{
            btnNextCourse.setClickable(true);
            btnNextCourse.setImageDrawable(getResources().getDrawable(R.drawable.btn_nextcourse_shape));
        }
        // The saved position is passed in milliseconds, so 120 seconds becomes 120000.
        videoPlayer.setLastTime(courseDetail.watchedSeconds * 1000,this);
    }

    /**
     * Courses with specialFlg 1 hide the previous and next bars and skip the album entry entirely.
     * For album courses, an empty uuid greys out the link, and the click case shows a toast for
     * it.
     */
    private void updateNavigation() {
        if(courseDetail.specialFlg==1){
            llNextBar.setVisibility(View.GONE);
            llPreBar.setVisibility(View.GONE);
        }else{
            llNextBar.setVisibility(View.VISIBLE);
            llPreBar.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(courseDetail.nextCourseUuid)){
                tvNextCourse.setTextColor(getResources().getColor(R.color.color_disable));
                ivNextArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_course_gray));
            }else{
                tvNextCourse.setTextColor(getResources().getColor(R.color.color_black));
                tvNextCourse.setClickable(true);
                ivNextArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_next_course_black));
            }

            if(TextUtils.isEmpty(courseDetail.preCourseUuid)){
                tvPreCourse.setTextColor(getResources().getColor(R.color.color_disable));
                ivPreArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_pre_course_gray));
            }else{
                tvPreCourse.setTextColor(getResources().getColor(R.color.color_black));
                tvPreCourse.setClickable(true);
                ivPreArrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_pre_course_black));
            }
            updateAlbumEntry();
        }
    }

    private void updateAlbumEntry() {
        if(fromAlbumList){
            llAlbumEntry.setVisibility(View.GONE);
            llBack.setVisibility(View.VISIBLE);
        }else{
            llAlbumEntry.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.GONE);
        }
        // chapter is read without a null check, so any course reaching this method must belong to
        // an album.
        AlbumDetailModel album = courseDetail.chapter;
        ImageLoader.loadImage(this, album.coverImg, R.drawable.img_default_gallery, ivAlbumCover);
        tvAlbumName.setText(album.name);
        tvAlbumBrief.setText(album.brief);
    }

    /**
     * Handles three cases. A free course shows the free tag. A course with specialFlg 1 shows a
     * buy or bought label on a grey or orange bar. An album course shows the discounted price with
     * the struck-through total, or a grey unclickable bar once the chapter is paid.
     */
    private void updatePriceView() {
        if (courseDetail.isFree == 1) { //免费
            tvFreeTag.setVisibility(View.VISIBLE);
            tvBuyStatus.setText("免费");
            tvBuyStatus.setBackgroundColor(getResources().getColor(R.color.color_red_primary));
            tvTotalPrice.setVisibility(View.GONE);
        } else {
            if (courseDetail.specialFlg == 1) { //课程
                tvTotalPrice.setVisibility(View.GONE);
                tvFreeTag.setVisibility(View.GONE);
                if(courseDetail.paidFlg==1){
                    // For a paid course, selfFlg 1 keeps the buy text and other values show
                    // bought; both keep the grey background.
                    if(courseDetail.selfFlg==1){
                        tvBuyStatus.setText("购买课程");
                    }else{
                        tvBuyStatus.setText("已购买");
                    }
                    llBuyAlbum.setBackgroundColor(getResources().getColor(R.color.color_grey_tag));
                }else{
                    tvBuyStatus.setText("购买课程");
                    llBuyAlbum.setBackgroundColor(getResources().getColor(R.color.color_btn_orange));
                }
            } else { //专辑
                if (courseDetail.chapter.paidFlg == 1) {
                    //已购买
                    llBuyAlbum.setClickable(false);
                    llBuyAlbum.setBackgroundColor(getResources().getColor(R.color.color_grey_tag));
                    tvBuyStatus.setText("已购买");
                    tvTotalPrice.setVisibility(View.GONE);
                } else {
                    llBuyAlbum.setClickable(true);
                    llBuyAlbum.setBackgroundColor(getResources().getColor(R.color.color_btn_orange));
                    tvBuyStatus.setText("专辑购买:¥"+courseDetail.chapter.discountCoin);
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    tvTotalPrice.setText("总价:"+courseDetail.chapter.allCoin+"元");
                    // The strike-through flag is added with OR, so the paint's other flags are
                    // kept.
                    tvTotalPrice.getPaint().setFlags(tvTotalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                }
            }
        }
    }

    /**
     * 课程独立评论按钮样式变化
     */
    private void updateCommentEntry(){
        // Free or paid courses get the black, enabled look; others get grey text and the orange
        // icon. This matches the onClick rule that sends locked courses to the balance query.
        if(courseDetail.paidFlg==1||courseDetail.isFree==1){
            tvCommentEntry.setTextColor(getResources().getColor(R.color.color_black));
            ivCommentIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_comment_black));
        }else{
            tvCommentEntry.setTextColor(getResources().getColor(R.color.color_grey_tag));
            ivCommentIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_comment_orange));
        }
    }


    /**
     * The order matters. The receivers exist before any payment broadcast, setContentView comes
     * before initViews, and the EventBus is registered before loadCourseDetail and before onStart
     * asks for comments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The loading dialog is shown before the layout exists; dismissLoading closes it.
        showLoading(null);
        //注册刷新题目广播
        IntentFilter refreshFilter = new IntentFilter("fresh_quiz");
        // The three receivers registered here are unregistered in onDestroy.
        registerReceiver(freshQuizReceiver,refreshFilter);
        IntentFilter entity = new IntentFilter("pay_course");
        registerReceiver(payCourseReceiver,entity);
        //支付通知
        IntentFilter entity2 = new IntentFilter("pay_course_result");
        registerReceiver(payResultReceiver,entity2);
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The uuid extra must be present; without it courseUuid is null for every later request.
        Intent intent = this.getIntent();
        courseUuid = intent.getStringExtra("uuid");
        fromAlbumList = intent.getBooleanExtra("isFromAlbumList",false);
        setContentView(R.layout.fragment_crfa_course_video);
        initViews();
        EventBus.getDefault().register(this);
        //请求课程详情
        loadCourseDetail(courseUuid);
        // Runs on the first layout pass only and then removes itself, so later relayouts keep the
        // scroll position.
        quizScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                quizScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                quizScrollView.smoothScrollTo(0, 0);
            }
        });
    }


    /**
     * Unregisters everything that onCreate and bindCourseData registered. The album receiver is
     * unregistered only when a chapter exists, the same condition under which it was registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(payCourseReceiver);
        unregisterReceiver(payResultReceiver);
        unregisterReceiver(freshQuizReceiver);
        if(courseDetail!=null && courseDetail.chapter!=null) { //关闭专辑订单通知
            unregisterReceiver(payAlbumReceiver);
        }
    }

    /**点赞后变色**/
    public void onEventMainThread(CourseCommentResponse response){
        // EventBus delivers each response to every registered subscriber of its type. The flag
        // makes this page ignore replies to requests it did not send and handle its own reply only
        // once.
        if(!ratePending){
            return;
        }
        // The flag is cleared before the code is checked, so a failed reply also ends the wait and
        // a later tap can send again.
        ratePending = false;
        if(response.code==0) {
            if (likeFlag) {
                courseDetail.userSatisfaction = 1;
                ivLikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_fill));
                String goodNum = tvGoodNum.getText().toString();
                // The counter is raised locally by parsing the displayed text, so "12" becomes
                // "13" without reloading the course.
                tvGoodNum.setText((Integer.parseInt(goodNum)+1)+"");
                AnimationHelper.startAnimation(this,R.anim.sc_f_top,ivLikeIcon);
            } else {
                courseDetail.userSatisfaction = 2;
                ivDislikeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_dislike_fill));
                String badNum = tvBadNum.getText().toString();
                tvBadNum.setText((Integer.parseInt(badNum)+1)+"");
                AnimationHelper.startAnimation(this,R.anim.sc_f_top,ivDislikeIcon);
            }
        }
    }

    /**更新课程全部评论**/
    public void onEventMainThread(CommentListResponse response){
        if(response.code==0) {
            commentListModel = response.comments;
            updateComments();
        }else if(response.code==-131){
            // Code -131 schedules CourseVideoPrefetchRunnable one second later on a new
            // main-thread Handler. Other failures show the server message, or a default text when
            // that message is empty.
            new Handler().postDelayed(new CourseVideoPrefetchRunnable(this),1000);
        }else{
            ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(response.message,"获取评论列表失败"));
        }
    }

    /**标记课程**/
    public void onEventMainThread(CourseBriefResponse response){
        if(!markPending){
            return;
        }
        // As with rating, the flag is cleared before the code is checked, so only one reply per
        // request is handled.
        markPending = false;
        if(response.code==0){
            // The flag is flipped from its current value, mirroring the 0 or 1 that onClick sent.
            if(courseDetail.markFlg==1){
                courseDetail.markFlg = 0;
                ivFavorite.setImageDrawable(getResources().getDrawable(R.drawable.courseresource_icon_favorite));
            }else{
                courseDetail.markFlg = 1;
                ivFavorite.setImageDrawable(getResources().getDrawable(R.drawable.icon_favorite_fill));
            }
        }
    }
    /**题目获取**/
    public void onEventMainThread(QuizBegin2ListResponse response) {
        // A successful quiz list hides the loader and shows the quizzes under the same specialFlg
        // rule. The condition below is true only for code 1001, which shows the loader.
        if(response.code==0) {
            quizLoader.hide();
            showSuggestQuizs(response.begin2.quizList);
        }else if(response.code!=-131 && response.code==1001){
            quizLoader.show();
        }
    }

    /**获取分享信息**/
    public void onEventMainThread(HintText response){
        // On success, stores the share text and opens the share menu anchored on the author
        // avatar, with this activity handling its options.
        if(response.code==0){
            shareInfo = response.text;
            MenuWithoutTopPopup.show(authorAvatar,this,this);
        }else{
            ToastUtil.showToast(this,"获取分享信息失败，请稍后再试");
        }
    }

    /**
     * Created and registered in onCreate.
     */
    IWXAPI wxApi;

    String orderId;
    PaymentCodeResponse payState;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //捕获返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 播放器已处理返回事件(如退出全屏)时不再关闭页面
            if (JCVideoPlayer.n()) {
                return true;
            }
            // Any back key that the player check does not consume goes through saveAndExit, so
            // back closes one popup per press before the page is left.
            saveAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.s();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Comments are requested on every start, so returning from the comment pages opened in onClick
     * reloads the count and the preview.
     */
    @Override
    protected void onStart() {
        super.onStart();
        CourseApi.getInstance().listCourseComments(courseUuid, 0,3);
    }

    /**
     * Reads courseDetail, so a quiz event must not arrive before the detail is loaded. Courses
     * without specialFlg 1 always hide the section, and an empty list hides it as well.
     */
    private void showSuggestQuizs(List<QuizModel> suggestQuizs){
        if(courseDetail.specialFlg==1){
            if(suggestQuizs.size()>0){
                quizAdapter.a(suggestQuizs);
            }else{
                llSuggestQuizs.setVisibility(View.GONE);
            }
        }else{
            llSuggestQuizs.setVisibility(View.GONE);
        }

    }

    /**
     * Any earlier dialog is dismissed first, so at most one loading dialog is held.
     */
    private void showLoading(String msg){
        dismissLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * Splits the album's discounted price the same way calcCrazyCoinSplit splits the course price:
     * coins first, then the whole-number wallet balance, with the rest left to pay. The bonus part
     * is 0 in every branch, and in each branch coins used plus balance used plus remainder equals
     * the price.
     */
    void calcDiscountCoinSplit(UserBalanceTotalResult response){
        int payPrice = courseDetail.chapter.discountCoin; //折扣价
        UserBalanceModel data = response.balance;
        int type = response.total;
        int crazyCoinPrice = data.crazyCoin;
        String balance = BalanceUtil.formatTotalBalance(data);
        // The formatted total is parsed and truncated toward zero, so "10.90" becomes 10 and a
        // fraction of the balance is never used.
        int moneyBalance = (int)Double.parseDouble(balance);
            String payTip = "购买课程需<font color='#eb4e61'>" + payPrice + "</font>疯币";
            if (crazyCoinPrice>0) {
                if(payPrice<=crazyCoinPrice){
                    discountCoinUsed = payPrice;
                    discountBonusUsed = 0;
                    discountBalanceUsed = 0;
                    discountCoinRemain = 0;
                }else{
                    // With price 50, 20 coins and balance 10, the split is 20 coins, 10 balance
                    // and 20 remaining. With balance 40 instead, the remaining 30 comes from the
                    // balance and nothing remains.
                    int remain = payPrice - crazyCoinPrice;
                    if(moneyBalance<=0){
                        discountCoinUsed = crazyCoinPrice;
                        discountBonusUsed = 0;
                        discountBalanceUsed = 0;
                        discountCoinRemain = remain;
                    }else{
                        if(remain<=moneyBalance){
                            discountCoinUsed = crazyCoinPrice;
                            discountBonusUsed = 0;
                            discountBalanceUsed = remain;
                            discountCoinRemain = 0;
                        }else{
                            discountCoinUsed = crazyCoinPrice;
                            discountBonusUsed = 0;
                            discountBalanceUsed = moneyBalance;
                            discountCoinRemain = payPrice - crazyCoinPrice - moneyBalance;
                        }
                    }
                }
            } else {
                // Without coins, the balance pays up to the price; price 50 with balance 30 leaves
                // 20 to pay.
                if(moneyBalance<=0){
                    discountCoinUsed = 0;
                    discountBonusUsed = 0;
                    discountBalanceUsed = 0;
                    discountCoinRemain = payPrice;
                }else{
                    if(moneyBalance>=payPrice){
                        discountCoinUsed = 0;
                        discountBonusUsed = 0;
                        discountBalanceUsed = payPrice;
                        discountCoinRemain = 0;
                    }else{
                        discountCoinUsed = 0;
                        discountBonusUsed = 0;
                        discountBalanceUsed = moneyBalance;
                        discountCoinRemain = payPrice - moneyBalance;
                    }
                }
            }
    }

    /**
     * 显示课程购买弹层并计算支付拆分
     */
    void showCrazyCoinPay(UserBalanceTotalResult response){
        // Computes the same split as calcCrazyCoinSplit for the course price and opens
        // PurchasePopup with it, unless the popup already exists and is showing. The fields are
        // updated in either case.
        int payPrice = courseDetail.crazyCoin;
        UserBalanceModel data = response.balance;
        int type = response.total;
        int crazyCoinPrice = data.crazyCoin;
        String balance = BalanceUtil.formatTotalBalance(data);
        int moneyBalance = (int)Double.parseDouble(balance);
        String payTip = "购买课程需<font color='#eb4e61'>"+payPrice+"</font>疯币";
        if(crazyCoinPrice>0) {
            if (payPrice<=crazyCoinPrice) {
                // This check prevents a second popup when the balance result arrives while one is
                // already showing.
                if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                    PurchasePopup.show(this, authorAvatar, this, payPrice, 0, 0, payPrice, 0, false, false, 0, false, payTip);
                }
                crazyCoinUsed = payPrice;
                bonusUsed = 0;
                balanceUsed = 0;
                crazyCoinRemain = 0;

            } else {
                // lack is the part of the price above the coins. With price 30 and 10 coins it is
                // 20, and the balance covers it fully when it holds at least 20.
                int lack = payPrice-crazyCoinPrice;
                if(moneyBalance<=0) {
                    if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                        PurchasePopup.show(this, authorAvatar, this, payPrice, 0, 0, crazyCoinPrice, 0, false, true, lack, false, payTip);
                    }
                    crazyCoinUsed = crazyCoinPrice;
                    bonusUsed = 0;
                    balanceUsed = 0;
                    crazyCoinRemain = lack;
                }else {
                    if(lack<=moneyBalance){
                        if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                            PurchasePopup.show(this, authorAvatar, this, payPrice, 0, 0, crazyCoinPrice, lack, false, false, 0, false, payTip);
                        }
                        crazyCoinUsed = crazyCoinPrice;
                        bonusUsed = 0;
                        balanceUsed = lack;
                        crazyCoinRemain = 0;
                    }else {
                        // lack is recomputed as what neither coins nor balance cover; with price
                        // 30, 10 coins and balance 5 it is 15.
                        lack = payPrice-crazyCoinPrice - moneyBalance;
                        if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                            PurchasePopup.show(this, authorAvatar, this, payPrice, 0, 0, crazyCoinPrice, moneyBalance, false, true, lack, false, payTip);
                        }
                        crazyCoinUsed = crazyCoinPrice;
                        bonusUsed = 0;
                        balanceUsed = moneyBalance;
                        crazyCoinRemain = lack;
                    }
                }
            }
        } else {
            if(moneyBalance<=0){
                if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                    PurchasePopup.show(this, authorAvatar, this, payPrice, 0, 0, 0, 0, false, true, payPrice, false, payTip);
                }
                crazyCoinUsed = 0;
                bonusUsed = 0;
                balanceUsed = 0;
                crazyCoinRemain = payPrice;
            }else{
                if(moneyBalance>=payPrice){
                    if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                        PurchasePopup.show(this, authorAvatar, this, payPrice, 0, 0, 0, payPrice, false, false, 0, false, payTip);
                    }
                    crazyCoinUsed = 0;
                    bonusUsed = 0;
                    balanceUsed = payPrice;
                    crazyCoinRemain = 0;
                }else{
                    int lack = payPrice-moneyBalance;
                    if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                        PurchasePopup.show(this, authorAvatar, this, payPrice, 0, 0, 0, moneyBalance, false, true, lack, false, payTip);
                    }
                    crazyCoinUsed = 0;
                    bonusUsed = 0;
                    balanceUsed = moneyBalance;
                    crazyCoinRemain = lack;
                }

            }
        }
    }

    /**
     * Same split as showCrazyCoinPay but without touching the popup, for callers that only need
     * the amounts. With price 30, no coins and balance 50, balanceUsed is 30 and nothing remains.
     */
    void calcCrazyCoinSplit(UserBalanceTotalResult response) {
        int payPrice = courseDetail.crazyCoin;
        UserBalanceModel data = response.balance;
        int type = response.total;
        int crazyCoinPrice = data.crazyCoin;
        String balance = BalanceUtil.formatTotalBalance(data);
        int moneyBalance = (int)Double.parseDouble(balance);
        String payTip = "购买课程需<font color='#eb4e61'>" + payPrice+"</font>疯币";
        if (crazyCoinPrice>0) {
            if (payPrice<=crazyCoinPrice) {
                crazyCoinUsed = payPrice;
                bonusUsed = 0;
                balanceUsed = 0;
                crazyCoinRemain = 0;
            } else {
                int lack = payPrice-crazyCoinPrice;
                if(moneyBalance<=0) {
                    crazyCoinUsed = crazyCoinPrice;
                    bonusUsed = 0;
                    balanceUsed = 0;
                    crazyCoinRemain = lack;

                }else {
                    if(lack<=moneyBalance){

                        crazyCoinUsed = crazyCoinPrice;
                        bonusUsed = 0;
                        balanceUsed = lack;
                        crazyCoinRemain = 0;
                    }else {
                        lack = payPrice-crazyCoinPrice - moneyBalance;
                        crazyCoinUsed = crazyCoinPrice;
                        bonusUsed = 0;
                        balanceUsed = moneyBalance;
                        crazyCoinRemain = lack;
                    }
                }
            }
        } else {
            if(moneyBalance<=0){
                crazyCoinUsed = 0;
                bonusUsed = 0;
                balanceUsed = 0;
                crazyCoinRemain = payPrice;
            }else{
                if(moneyBalance>=payPrice){
                            crazyCoinUsed = 0;
                    bonusUsed = 0;
                    balanceUsed = payPrice;
                    crazyCoinRemain = 0;
                }else{
                    crazyCoinUsed = 0;
                    bonusUsed = 0;
                    balanceUsed = moneyBalance;
                    crazyCoinRemain = payPrice-moneyBalance;
                }

            }
        }
    }

    /**
     * Works even when no dialog exists, and always clears the field so that the next showLoading
     * creates a new dialog.
     */
    final void dismissLoading() {
        if (loadingDialog != null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
            loadingDialog = null;
    }

    /**
     * The handler and receivers each receive this activity and are created when the activity is
     * constructed, before onCreate registers them.
     */
    Handler mainHandler = new CourseVideoRetryHandler(this);
    private BroadcastReceiver payCourseReceiver = new ChargeRefreshReceiver(this);
    private BroadcastReceiver payResultReceiver = new OrderResultReceiver(this);
    private BroadcastReceiver payAlbumReceiver = new PayCompleteReceiver(this);
    //刷新题目广播
    private BroadcastReceiver freshQuizReceiver = new StatReceiver(this);
}

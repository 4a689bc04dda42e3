/*
 * Shows a single audio course. It loads the course detail for the "uuid" intent extra and binds
 * title, author, labels, brief, ratings, suggestions, price and chapter info into the layout,
 * handing the first attachment to the player only when the course is free or already paid. Clicks
 * go through onClick, which either opens other screens or posts signed requests whose callbacks
 * and EventBus events call back into this activity. Purchases first fetch the user balance; the
 * bind…Purchase methods then split the price across coins, stored balance and cash still owed, and
 * the confirm click sends those fields to the server. handleBack reports playback progress before
 * finishing.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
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
import com.zendanix.fingame_android.event2.CourseCommentResponse;
import com.zendanix.fingame_android.event2.CourseBriefResponse;
import com.zendanix.fingame_android.event2.CommentListResponse;
import com.zendanix.fingame_android.response.payment.PaymentCodeResponse;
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
import com.zendanix.fingame_android.widget.jcvideo.JCVideoPlayer;
import com.jtech.view.JRecyclerView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for its own views and for the popups it opens, because they
 * receive this as their listener. That is why onClick also handles ids of views inside the
 * purchase, message, menu, quiz and dialog popups.
 */
public class CourseMP3Activity extends AppCompatActivity implements
		View.OnClickListener {

	private AnimationSet fadeAnimation;
	RelativeLayout rootLayout;
	QuizScrollView quizScrollView;
	ToggleLayout quizPanel;
	private ImageView nextButton;
	private ImageView playButton;
	private LinearLayout playAgainLayout;
	private View freeMaskView;
	// controls
	private ImageView backButton, favoriteIcon, likeIcon, dislikeIcon,
			markIcon, nextCourseIcon, prevCourseIcon, upgradeIcon;
	private LinearLayout buyLayout, videoLayout, likeLayout, dislikeLayout,
			suggestCourseLayout, suggestQuizLayout, suggestChapterLayout ,
			commentSendLayout, commentEmptyLayout, upgradeLayout, prevNextLayout;
	private LinearLayout prevNextActionLayout, prevLayout, chapterLayout;
	private LinearLayout downloadLayout, briefLayout;
	private ImageView commentButton, voiceAnimImage;
	private JCVideoPlayer videoPlayer;
	private TextView freeText, titleText,
			labelText1, labelText2, labelText3, goodCountText, badCountText,
			authorTitleText, commentTitleText, commentCountText,
			upgradeText, priceText, originalPriceText, viewAllCommentsText,
			nextCourseText, prevCourseText, chapterNameText, chapterBriefText;
	TextView authorNameText, briefText, expandBriefText;
	private ImageView chapterCoverImage;
	CircleImageNoBorderView authorHeadImage;
	TextView coinText;
	private JRecyclerView attachmentList, courseList, commentRecycler,
			suggestChapterRecycler;
	private CommentAdapter commentAdapter;
	CourseGuideAdapter suggestCourseAdapter;
	QuizAdapter2 quizAdapter;
	ChapterAdapter suggestChapterAdapter;
	private RequestManager glideManager;
	boolean fetchingQuiz;
	/**
	 * Number of comments shown on this page. It is used as the adapter limit, as the page size of
	 * comment requests and as the cut-off in updateComments.
	 */
	private final int commentPreviewLimit = 3;
    private final int paidCourseType = 3;
	private final int freeCourseType = 1;
    private final int chapterCourseType = 2;
	private final int defaultCourseType = 1;
	private final int noneCourseType = 0;
	/**
	 * Set when a purchase is confirmed. While it is true, requestUserBalance only shows a toast,
	 * so a second purchase flow cannot start on top of the first.
	 */
	boolean paying = false;
	boolean payPending = false;
	int pendingCount = 0;
	/**
	 * Both the handler and the receivers below are created with this activity. The receivers are
	 * registered for their actions in onCreate and in bindCourseData.
	 */
	Handler progressHandler = new CourseRetryHandler(this);
	private BroadcastReceiver coursePayReceiver = new NetworkChangeReceiver(this);
	private BroadcastReceiver payResultReceiver = new PaymentResultReceiver(this);
	private BroadcastReceiver albumPayReceiver = new PurchaseSuccessReceiver(this);
	private BroadcastReceiver quizRefreshReceiver = new PlaybackStatReceiver(this);

	private LoadingDialog progressDialog;
	DetailCourseModel courseDetail;
	private ListCommentModel commentList;
	QuizModel quizModel;
	/**
	 * Records which vote was sent (true for like, false for dislike), so the CourseCommentResponse
	 * handler knows which icon and counter to update.
	 */
	private boolean pendingLike;
	/** Set when this page sent a mark request and awaits its response. */
	private boolean markPending;
	/** Set when this page sent a like or dislike request and awaits its response. */
	private boolean ratePending;
	/**
	 * Filled by a successful HintText event. The share options of the menu popup use it as the
	 * link.
	 */
	private String shareUrl;
	
	// coupon and coin, balance consume
	int usedCoin, usedDiscountCoin;
	private int usedCoupon, usedDiscountCoupon;
	double usedBalance;
	int usedDiscountBalance;
	
	private boolean fromAlbumList;
	String courseUuid;
	long chapterId;

	/**
	 * Cash still owed after coins and balance are applied. For example, a price of 50 with 20
	 * coins and 10 balance leaves 20.
	 */
	public int remainCoin, remainDiscountCoin;

	IWXAPI wxApi;
	String orderId;
	PaymentCodeResponse orderStatus;

	/**
	 * When caseUnLockFlg is 1, the upgrade entry gets dark text and the active icon. Otherwise the
	 * entry is made INVISIBLE, so it keeps its place in the layout but cannot be seen or tapped.
	 */
	private void updateUpgradeState() {
		if (courseDetail.caseUnLockFlg == 1) {
			upgradeText.setTextColor(getResources().getColor(
					R.color.common_black_text));
			upgradeText.setText("进阶游戏");
			upgradeIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.upgrade));
		} else {
			upgradeLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Each call closes only the first popup found open, so repeated back presses peel popups off
	 * one at a time. When no popup is open, the page closes: all popups and dialogs are cleared,
	 * result code 1 is set, watch progress is reported, every video player is released and the
	 * activity finishes.
	 */
	private void handleBack() {
		if (MenuWithoutTopPopup.isShowing()) {
			MenuWithoutTopPopup.dismiss();
		} else if (MessagePopup2.isShowing()) {
			MessagePopup2.dismiss();
		} else if (PurchasePopup2.isShowing()) {
			PurchasePopup2.dismiss();
		} else if (PurchasePopup2.isShowing()) {
			PurchasePopup2.dismiss();
		} else {
			CouponQuizPopup.dismiss();
			MessageDialog.dismiss();
			PurchasePopup.hide();
			MenuWithoutTopPopup.dismiss();
			TipPopup2.hide();

			setResult(1);

			if (courseDetail != null) {
				// Progress is reported only when the player has advanced past zero. The position
				// is sent in whole seconds, so 95,400 ms becomes 95.
				int percentage = videoPlayer.getProgress();
				double percentage2 = courseDetail.completePercent * 100;
				if (percentage > 0) {
					int duration = videoPlayer.getCurrentPosition();
					CourseApi.getInstance().updateCourseProgress(courseUuid,
							NumberUtil.ratio(percentage, 100), duration / 1000);
				}
			}

			JCVideoPlayer.releaseAllVideos();
			finish();
		}
	}

	/**
	 * The field is nulled even when the dialog was not showing, so the next showProgress always
	 * builds a fresh dialog.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Splits the single-course price (crazyCoin) between the user's coins, then stored balance,
	 * then cash, and opens PurchasePopup with that split unless it is already showing. The split
	 * is written to usedCoin, usedCoupon, usedBalance and remainCoin, which the confirm click
	 * sends to buyCourses. The coupon share is zero on every path.
	 */
	void bindSpecialCoursePurchase(UserBalanceTotalResult totalResult) {
		int coursePrice = courseDetail.crazyCoin;
		UserBalanceModel userBalance = totalResult.balance;
		int userCoupon = totalResult.total;
		int userCoin = userBalance.crazyCoin;
		// The formatted total balance is parsed back and truncated to whole units, so 12.8 counts
		// as 12.
		int userBalanceAmount = (int) Double.parseDouble(BalanceUtil
				.formatTotalBalance(userBalance));

		String message = "购买课程需<font color='#eb4e61'>" + coursePrice
				   + "</font>疯币";

		if (userCoin > 0) {
			if (coursePrice <= userCoin) {
				if (PurchasePopup.popup == null
						|| !PurchasePopup.isShowing()) {
					PurchasePopup.show(this, authorHeadImage,
							this, coursePrice,
							0, 0, coursePrice,
							0, false, false, 0, false, message);
				}
				// set used
				usedCoin = coursePrice;
				usedCoupon = 0;
				usedBalance = 0;
				remainCoin = 0;
			} else {
				// Worked case: price 50 and 20 coins give coinDiff 30. If the balance is 10, the
				// coins and all of the balance are applied and 20 remains to be paid in cash. If
				// the balance is 40, only 30 of it is used and nothing remains.
				int coinDiff = coursePrice - userCoin;
				if (userBalanceAmount <= 0) {
					if (PurchasePopup.popup == null
							|| !PurchasePopup.isShowing()) {
						PurchasePopup.show(this, authorHeadImage,
								this, coursePrice,
								0, 0, userCoin,
								0, false, true, coinDiff, false, message);
					}
					usedCoin = userCoin;
					usedCoupon = 0;
					usedBalance = 0;
					remainCoin = coinDiff;
				} else {
					if (coinDiff <= userBalanceAmount) {
						if (PurchasePopup.popup == null
								|| !PurchasePopup.isShowing()) {
							PurchasePopup.show(this, authorHeadImage,
									this, coursePrice, 0,
									0, userCoin, coinDiff, false, false, 0,
									false, message);
						}
						usedCoin = userCoin;
						usedCoupon = 0;
						usedBalance = coinDiff;
						remainCoin = 0;
					} else {
						int balanceDiff = coursePrice - userCoin
								- userBalanceAmount;
						if (PurchasePopup.popup == null
								|| !PurchasePopup.isShowing()) {
							PurchasePopup.show(this, authorHeadImage,
									this, coursePrice, 0,
									0, userCoin, userBalanceAmount, false,
									true, balanceDiff, false, message);
						}
						usedCoin = userCoin;
						usedCoupon = 0;
						usedBalance = userBalanceAmount;
						remainCoin = balanceDiff;
					}
				}
			}
		} else {
			// With no coins, the balance is applied first. Anything it does not cover becomes
			// cash; with zero balance the whole price is cash.
			if (userBalanceAmount > 0) {
				// priority for balance
				if (userBalanceAmount >= coursePrice) {
					if (PurchasePopup.popup == null
							|| !PurchasePopup.isShowing()) {
						PurchasePopup.show(this, authorHeadImage,
								this, coursePrice, 0,
								0, 0, coursePrice, false, false, 0, false,
								message);
					}
					usedCoin = 0;
					usedCoupon = 0;
					usedBalance = coursePrice;
					remainCoin = 0;
				} else {
					int balanceDiff = coursePrice - userBalanceAmount;
					if (PurchasePopup.popup == null
							|| !PurchasePopup.isShowing()) {
						PurchasePopup.show(this, authorHeadImage,
								this, coursePrice, 0,
								0, 0, userBalanceAmount, false, true,
								balanceDiff, false, message);
					}
					usedCoin = 0;
					usedCoupon = 0;
					usedBalance = userBalanceAmount;
					remainCoin = balanceDiff;
				}
			} else {
				if (PurchasePopup.popup == null
						|| !PurchasePopup.isShowing()) {
					PurchasePopup.show(this, authorHeadImage,
							this, coursePrice, 0, 0, 0,
							0, false, true, coursePrice, false, message);
				}
				usedCoin = 0;
				usedCoupon = 0;
				usedBalance = 0;
				remainCoin = coursePrice;
			}
		}
	}
	
	/**
	 * Quizzes are shown only for special courses with a non-empty list. In every other case the
	 * whole suggestion block is hidden.
	 */
	private void showSuggestQuizs(List<QuizModel> quizList) {
		if (courseDetail.specialFlg == 1) {
			if (quizList.size() > 0) {
				quizAdapter.a(quizList);
			} else {
				suggestQuizLayout.setVisibility(View.GONE);
			}
		} else {
			suggestQuizLayout.setVisibility(View.GONE);
		}
	}
	
	void bindCoursePurchase(UserBalanceTotalResult totalResult) {
		int coursePrice = courseDetail.crazyCoin;

		UserBalanceModel userBalance = totalResult.balance;
		int userCoupon = totalResult.total;
		int userCoin = userBalance.crazyCoin;
		int userBalanceAmount = (int) Double.parseDouble(BalanceUtil
				.formatTotalBalance(userBalance));

		String message = "购买课程需<font color='#eb4e61'>" + coursePrice
				   + "</font>疯币";
		if (userCoin > 0) {
			if (coursePrice <= userCoin) {

				// set used
				usedCoin = coursePrice;
				usedCoupon = 0;
				usedBalance = 0;
				remainCoin = 0;
			} else {
				int coinDiff = coursePrice - userCoin;
				if (userBalanceAmount <= 0) {

					usedCoin = userCoin;
					usedCoupon = 0;
					usedBalance = 0;
					remainCoin = coinDiff;
				} else {
					if (coinDiff <= userBalanceAmount) {

						usedCoin = userCoin;
						usedCoupon = 0;
						usedBalance = coinDiff;
						remainCoin = 0;
					} else {
						usedCoin = userCoin;
						usedCoupon = 0;
						usedBalance = userBalanceAmount;
						remainCoin = coursePrice - userCoin
								- userBalanceAmount;
					}
				}
			}
		} else {
			if (userBalanceAmount > 0) {
				// priority for balance
				if (userBalanceAmount >= coursePrice) {

					usedCoin = 0;
					usedCoupon = 0;
					usedBalance = coursePrice;
					remainCoin = 0;
				} else {
					usedCoin = 0;
					usedCoupon = 0;
					usedBalance = userBalanceAmount;
					remainCoin = coursePrice - userBalanceAmount;
				}
			} else {

				usedCoin = 0;
				usedCoupon = 0;
				usedBalance = 0;
				remainCoin = coursePrice;
			}
		}
	}

	/**
	 * Splits the album's discounted price (chapter.discountCoin) with the same coin, then balance,
	 * then cash order, writing the Discount fields. The confirm click reads these when
	 * PurchasePopup2.albumSelected is set.
	 */
	void bindAlbumPurchase(UserBalanceTotalResult totalResult) {
		int coursePrice = courseDetail.chapter.discountCoin;
		UserBalanceModel userBalance = totalResult.balance;
		int userCoupon = totalResult.total;
		int userCoin = userBalance.crazyCoin;
		int userBalanceAmount = (int) Double.parseDouble(BalanceUtil
				.formatTotalBalance(userBalance));

		String message = "购买课程需<font color='#eb4e61'>" + coursePrice
				   + "</font>疯币";

		if (userCoin > 0) {
			if (coursePrice <= userCoin) {
				// set used
				usedDiscountCoin = coursePrice;
				usedDiscountCoupon = 0;
				usedDiscountBalance = 0;
				remainDiscountCoin = 0;
			} else {
				int coinDiff = coursePrice - userCoin;
				if (userBalanceAmount <= 0) {
					usedDiscountCoin = userCoin;
					usedDiscountCoupon = 0;
					usedDiscountBalance = 0;
					remainDiscountCoin = coinDiff;
				} else {
					if (coinDiff <= userBalanceAmount) {
						usedDiscountCoin = userCoin;
						usedDiscountCoupon = 0;
						usedDiscountBalance = coinDiff;
						remainDiscountCoin = 0;
					} else {
						usedDiscountCoin = userCoin;
						usedDiscountCoupon = 0;
						usedDiscountBalance = userBalanceAmount;
						remainDiscountCoin = coursePrice - userCoin
								- userBalanceAmount;
					}
				}
			}
		} else {
			if (userBalanceAmount > 0) {
				// priority for balance
				if (userBalanceAmount >= coursePrice) {

					usedDiscountCoin = 0;
					usedDiscountCoupon = 0;
					usedDiscountBalance = coursePrice;
					remainDiscountCoin = 0;
				} else {
					usedDiscountCoin = 0;
					usedDiscountCoupon = 0;
					usedDiscountBalance = userBalanceAmount;
					remainDiscountCoin = coursePrice - userBalanceAmount;
				}
			} else {
				usedDiscountCoin = 0;
				usedDiscountCoupon = 0;
				usedDiscountBalance = 0;
				remainDiscountCoin = coursePrice;
			}
		}
	}

	/**
	 * Any dialog already on screen is closed first, so at most one loading dialog is held in
	 * progressDialog.
	 */
	private void showProgress(String message) {
		dismissProgress();
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * Binds every view from the layout and registers this activity as click listener. The free
	 * mask starts VISIBLE and stays until bindCourseData finds the course free or paid. The play
	 * button's clicks go straight to the video player, while the next button routes through
	 * onClick.
	 */
	private void initViews() {
		fadeAnimation = (AnimationSet) AnimationHelper.loadAnimation(this,
				R.anim.transparent_open);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		quizPanel = new ToggleLayout(this, this);
		freeMaskView = (View) findViewById(R.id.free_mask);
		freeMaskView.setVisibility(View.VISIBLE);
		quizScrollView = (QuizScrollView) findViewById(R.id.quiz_scrollview);
		videoPlayer = (JCVideoPlayer) findViewById(R.id.video_player);
		videoLayout = (LinearLayout) findViewById(R.id.video_layout);
		likeLayout = (LinearLayout) findViewById(R.id.like_layout);
		dislikeLayout = (LinearLayout) findViewById(R.id.dislike_layout);
		suggestCourseLayout = (LinearLayout) findViewById(R.id.suggest_course_layout);
		suggestQuizLayout = (LinearLayout) findViewById(R.id.suggest_quiz_layout);
		suggestChapterLayout = (LinearLayout) findViewById(R.id.suggest_chapter_layout);
		commentSendLayout = (LinearLayout) findViewById(R.id.comment_send);
		upgradeLayout = (LinearLayout) findViewById(R.id.upgrade_layout);
		commentEmptyLayout = (LinearLayout) findViewById(R.id.comment_empty_layout);
		downloadLayout = (LinearLayout) findViewById(R.id.download_layout);
		briefLayout = (LinearLayout) findViewById(R.id.brief_layout);
		buyLayout = (LinearLayout) findViewById(R.id.buy_layout);
		commentButton = (ImageView) findViewById(R.id.comment_button);
		voiceAnimImage = (ImageView) findViewById(R.id.voiceAnim);
		backButton = (ImageView) findViewById(R.id.back);
		videoPlayer.setImageViewVoiceAnim(voiceAnimImage);
		favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
		likeIcon = (ImageView) findViewById(R.id.like_icon);
		dislikeIcon = (ImageView) findViewById(R.id.dislike_icon);
		markIcon = (ImageView) findViewById(R.id.mark_icon);
		upgradeIcon = (ImageView) findViewById(R.id.upgrade_icon);
		nextCourseIcon = (ImageView) findViewById(R.id.next_course_icon);
		prevCourseIcon = (ImageView) findViewById(R.id.prev_course_icon);
		chapterCoverImage = (ImageView) findViewById(R.id.chapter_cover);
		chapterNameText = (TextView) findViewById(R.id.chapter_name);
		chapterBriefText = (TextView) findViewById(R.id.chapter_brief);
		freeText = (TextView) findViewById(R.id.free_text);
		briefText = (TextView) findViewById(R.id.brief_text);
		expandBriefText = (TextView) findViewById(R.id.expand_brief_text);
		coinText = (TextView) findViewById(R.id.coin_text);
		titleText = (TextView) findViewById(R.id.title_text);
		labelText1 = (TextView) findViewById(R.id.label_text_1);
		labelText2 = (TextView) findViewById(R.id.label_text_2);
		labelText3 = (TextView) findViewById(R.id.label_text_3);
		goodCountText = (TextView) findViewById(R.id.good_count_text);
		badCountText = (TextView) findViewById(R.id.bad_count_text);
		authorNameText = (TextView) findViewById(R.id.author_name_text);
		authorTitleText = (TextView) findViewById(R.id.author_title_text);
		commentTitleText = (TextView) findViewById(R.id.comment_title_text);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);
		upgradeText = (TextView) findViewById(R.id.upgrade_text);
		priceText = (TextView) findViewById(R.id.price_text);
		originalPriceText = (TextView) findViewById(R.id.original_price_text);
		viewAllCommentsText = (TextView) findViewById(R.id.view_all_comments_text);
		authorHeadImage = (CircleImageNoBorderView) findViewById(R.id.author_head);
		attachmentList = (JRecyclerView) findViewById(R.id.attachment_list);
		commentRecycler = (JRecyclerView) findViewById(R.id.comment_list);
		courseList = (JRecyclerView) findViewById(R.id.course_list);
		suggestChapterRecycler = (JRecyclerView) findViewById(R.id.suggest_chapter_list);
		prevLayout = (LinearLayout) findViewById(R.id.prev_layout);
		chapterLayout = (LinearLayout) findViewById(R.id.chapter_layout);
		prevNextActionLayout = (LinearLayout) findViewById(R.id.prev_next_action_layout);
		prevNextLayout = (LinearLayout) findViewById(R.id.prev_next_layout);
		nextCourseText = (TextView) findViewById(R.id.next_course_text);
		prevCourseText = (TextView) findViewById(R.id.prev_course_text);
		nextCourseText.setOnClickListener(this);
		prevCourseText.setOnClickListener(this);
		prevLayout.setOnClickListener(this);
		chapterLayout.setOnClickListener(this);
		expandBriefText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		favoriteIcon.setOnClickListener(this);
		dislikeLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		viewAllCommentsText.setOnClickListener(this);
		commentSendLayout.setOnClickListener(this);
		upgradeLayout.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		freeMaskView.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		initCommentList();
		initSuggestCourseList();
		initQuizList();
		initSuggestChapterList();

		playButton = (ImageView) findViewById(R.id.play);
		nextButton = (ImageView) findViewById(R.id.next);
		playAgainLayout = (LinearLayout) findViewById(R.id.play_again);
		playButton.setOnClickListener(videoPlayer);
		videoPlayer.setPlayAgain(playAgainLayout);
		nextButton.setOnClickListener(this);
	}

	/**
	 * Only the first three labels have views. Lists longer than three show their first three, and
	 * the views of unused slots are hidden.
	 */
	private void showLabels() {
		List<LabelModel> labels = courseDetail.labels;

		if (labels.size() == 0) {
			labelText1.setVisibility(View.GONE);
			labelText2.setVisibility(View.GONE);
			labelText3.setVisibility(View.GONE);
		} else if (labels.size() == 1) {
			labelText1.setText(labels.get(0).labelName);

			labelText2.setVisibility(View.GONE);
			labelText3.setVisibility(View.GONE);
			labelText1.setVisibility(View.VISIBLE);
		} else if (labels.size() == 2) {
			labelText1.setText(labels.get(0).labelName);
			labelText2.setText(labels.get(1).labelName);

			labelText3.setVisibility(View.GONE);
			labelText1.setVisibility(View.VISIBLE);
			labelText2.setVisibility(View.VISIBLE);
		} else if (labels.size() == 3) {
			labelText1.setText(labels.get(0).labelName);
			labelText2.setText(labels.get(1).labelName);
			labelText3.setText(labels.get(2).labelName);
			labelText1.setVisibility(View.VISIBLE);
			labelText2.setVisibility(View.VISIBLE);
			labelText3.setVisibility(View.VISIBLE);
		} else {
			labelText1.setText(labels.get(0).labelName);
			labelText2.setText(labels.get(1).labelName);
			labelText3.setText(labels.get(2).labelName);
			labelText1.setVisibility(View.VISIBLE);
			labelText2.setVisibility(View.VISIBLE);
			labelText3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The horizontal list named courseList holds the suggested quizzes. Taps go to
	 * QuizItemClickListener.
	 */
	private void initQuizList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		courseList.setLayoutManager(layoutManager);

		quizAdapter = new QuizAdapter2(this);
		quizAdapter.e(0);
		quizAdapter.d(0);
		courseList.setAdapter(quizAdapter);
		courseList.setOnItemClickListener(new QuizItemClickListener(this));
	}

	/**
	 * The horizontal list named attachmentList holds the suggested courses.
	 */
	private void initSuggestCourseList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		attachmentList.setLayoutManager(layoutManager);

		suggestCourseAdapter = new CourseGuideAdapter(this);
		suggestCourseAdapter.e(0);
		suggestCourseAdapter.d(0);
		attachmentList.setAdapter(suggestCourseAdapter);
		attachmentList
				.setOnItemClickListener(new CourseItemClickListener(this));

	}

	private void initSuggestChapterList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		suggestChapterRecycler.setLayoutManager(layoutManager);

		suggestChapterAdapter = new ChapterAdapter(this);
		suggestChapterAdapter.e(0);
		suggestChapterAdapter.d(0);
		suggestChapterRecycler.setAdapter(suggestChapterAdapter);
		suggestChapterRecycler
				.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	/**
	 * The comment adapter is capped at commentPreviewLimit entries, and this list scrolls
	 * vertically.
	 */
	private void initCommentList() {
		commentAdapter = new CommentAdapter(this);
		commentRecycler.setLayoutManager(new LinearLayoutManager(this));
		commentAdapter.e(commentPreviewLimit);
		commentAdapter.d(0);
		commentRecycler.setAdapter(commentAdapter);
	}

	private void showCommentList() {
		commentRecycler.setVisibility(View.VISIBLE);
		viewAllCommentsText.setVisibility(View.VISIBLE);
		commentEmptyLayout.setVisibility(View.GONE);
	}

	private void hideCommentList() {
		commentRecycler.setVisibility(View.GONE);
		viewAllCommentsText.setVisibility(View.GONE);
		commentEmptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The title shows the server's total count, which can be larger than the list received. Above
	 * the limit, only the first three received comments are passed to the adapter and "view all"
	 * stays visible. This relies on the response holding at least commentPreviewLimit entries in
	 * that case. For example, a total of 7 shows three comments plus the link.
	 */
	private void updateComments() {
		int total = commentList.totalCnt;
		List receivedList = commentList.commentList;
		commentTitleText.setText("评论 (" + total + ")");
		if (total == 0) {
			hideCommentList();
		} else if (total <= commentPreviewLimit) {
			showCommentList();
			viewAllCommentsText.setVisibility(View.GONE);
			commentAdapter.a(receivedList);
		} else {
			showCommentList();
			viewAllCommentsText.setVisibility(View.VISIBLE);
			List list = new ArrayList();
			for (int i = 0; i < commentPreviewLimit; i++) {
				list.add(receivedList.get(i));
			}
			commentAdapter.a(list);
		}
	}

	/**
	 * Fills the whole page from courseDetail and must run after the detail has loaded. The album
	 * purchase receiver is registered only when the course has a chapter, on the action
	 * "pay_album" followed by the chapter id. onDestroy unregisters under the same condition.
	 */
	final void bindCourseData() {
		if (courseDetail.chapter != null) {
            IntentFilter intentFilter = new IntentFilter("pay_album" + courseDetail.chapter.id);
            registerReceiver(albumPayReceiver, intentFilter);
        }
		// course brief
		String course_brief = courseDetail.brief;
		if (TextUtils.isEmpty(course_brief)) {
			briefLayout.setVisibility(View.GONE);
		} else {
			briefLayout.setVisibility(View.VISIBLE);
			briefText.setText(course_brief);
			// The brief is collapsed in a posted task, because the line count of the TextView is
			// only known after layout.
			briefText.post(new DescriptionCollapseTask(this));
		}
		// for free /paid mark
		int paidFlg = courseDetail.paidFlg;

		// The player is set up with the first attachment URL only when the course is free or paid.
		// Otherwise it gets just the thumbnail, and the mask left visible sends taps to the
		// purchase flow.
		if (courseDetail.isFree == 1) {
			videoPlayer.setUp(courseDetail.courseAttachments.get(0).attUrl,
					courseDetail.guideImg, "");
			freeMaskView.setVisibility(View.GONE);
		} else if (paidFlg == 1) {
			videoPlayer.setUp(courseDetail.courseAttachments.get(0).attUrl,
					courseDetail.guideImg, "");
			freeMaskView.setVisibility(View.GONE);
		}
		videoPlayer.setThumb(courseDetail.guideImg);
		if (courseDetail.markFlg == 1) {
			favoriteIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.live_course_favorite_heart));
		} else {
			favoriteIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.live_course_favorite_heart2));
		}

		titleText.setText(courseDetail.title);
		coinText.setText(courseDetail.crazyCoin + "");
		authorNameText.setText(courseDetail.author.authorName);
		if (TextUtils.isEmpty(courseDetail.author.authorTitle)) {
			authorTitleText.setVisibility(View.GONE);
		} else {
			authorTitleText.setText(courseDetail.author.authorTitle);
		}

		showLabels();

		// update count
		if (courseDetail.userSatisfaction == 1) {
			likeIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.thumb_up_red2));
		} else if (courseDetail.userSatisfaction == 2) {
			dislikeIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.thumb_down_red));
		}

		goodCountText.setText(courseDetail.goodNum + "");
		badCountText.setText(courseDetail.badNum + "");

		if (!TextUtils.isEmpty(courseDetail.author.headImg)) {
			Glide.with(this).load(courseDetail.author.headImg).into(authorHeadImage);
		} else {
			authorHeadImage.setImageDrawable(getResources().getDrawable(
					R.drawable.avatar_default));
		}
		// suggest
		List<CourseModel> suggestCourses = courseDetail.suggestCourses;
		if (suggestCourses.size() > 0) {
			suggestCourseAdapter.a(suggestCourses);
		} else {
			suggestCourseLayout.setVisibility(View.GONE);
		}
		List<ChapterModel> suggestChapters = courseDetail.suggestChapters;
		if (suggestChapters.size() > 0) {
			suggestChapterAdapter.a(suggestChapters);
		} else {
			suggestChapterLayout.setVisibility(View.GONE);
		}
		showSuggestQuizs(courseDetail.suggestQuizs);
		
		updateUpgradeState();
		updateFavoriteState();
		updatePriceView();
		updateActionButtons();
		
		// Without a next course the small next icon is shown and taps are disabled, so the
		// R.id.next branch of onClick runs only when a next uuid exists.
		if (TextUtils.isEmpty(courseDetail.nextCourseUuid)) {
			nextButton.setClickable(false);
			nextButton.setImageDrawable(getResources().getDrawable(
					R.drawable.crfa_next_small));
		} else {
			nextButton.setClickable(true);
			nextButton.setImageDrawable(getResources().getDrawable(
					R.drawable.crfa_next));
		}
		// The last watched time is passed in milliseconds, so 42 seconds becomes 42000.
		videoPlayer.setLastWatchTime(
				courseDetail.watchedSeconds * 1000, this);
	}

	/**
	 * Special courses hide previous/next navigation. Other courses style each direction by whether
	 * its uuid exists and then fill the chapter block. Because updateChapterInfo reads
	 * courseDetail.chapter, that block is only filled on this path.
	 */
	private void updateActionButtons() {
		if (courseDetail.specialFlg == 1) {
			prevNextLayout.setVisibility(View.GONE);
			prevNextActionLayout.setVisibility(View.GONE);
		} else {
			prevNextLayout.setVisibility(View.VISIBLE);
			prevNextActionLayout.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(courseDetail.nextCourseUuid)) {
				nextCourseText.setTextColor(getResources().getColor(
						R.color.common_red));

				nextCourseIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_dark_right));
			} else {
				nextCourseText.setTextColor(getResources().getColor(
						R.color.common_black_text));
				nextCourseText.setClickable(true);
				nextCourseIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_right));
			}
			// pre course
			if (TextUtils.isEmpty(courseDetail.preCourseUuid)) {
				prevCourseText.setTextColor(getResources().getColor(
						R.color.common_red));
				prevCourseIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_dark_left));
			} else {
				prevCourseText.setTextColor(getResources().getColor(
						R.color.common_black_text));
				prevCourseText.setClickable(true);
				prevCourseIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.arrow_left));
			}
			updateChapterInfo();
		}
	}

	/**
	 * A page opened from the album list shows a back-to-list entry in place of the chapter card,
	 * since tapping the chapter card would reopen the album.
	 */
	private void updateChapterInfo() {
		if (fromAlbumList) {
			chapterLayout.setVisibility(View.GONE);
			prevLayout.setVisibility(View.VISIBLE);
		} else {
			chapterLayout.setVisibility(View.VISIBLE);
			prevLayout.setVisibility(View.GONE);
		}
		AlbumDetailModel chapter = courseDetail.chapter;
        ImageLoader.loadImage(this,chapter.coverImg,R.drawable.default_image,chapterCoverImage);
		chapterNameText.setText(chapter.name);
		chapterBriefText.setText(chapter.brief);
	}
	
	/**
	 * Three layouts: free courses show the free label; special courses show a buy or bought label
	 * on the course itself; all other courses are sold through their album. For the album case,
	 * the buy button is disabled once the album is paid, and otherwise shows the discount price
	 * with the struck-through total.
	 */
	private void updatePriceView() {
		if (courseDetail.isFree == 1) {
			freeText.setVisibility(View.VISIBLE);
			priceText.setText("免费");
			priceText.setBackgroundColor(getResources().getColor(
					R.color.common_green));
			originalPriceText.setVisibility(View.GONE);
			
		} else {
			if (courseDetail.specialFlg == 1) {
				originalPriceText.setVisibility(View.GONE);
				freeText.setVisibility(View.GONE);
				if (courseDetail.paidFlg==1) {
					// For a paid special course the label depends on selfFlg, and the gold
					// background marks it as owned.
					if (courseDetail.selfFlg == 1) {
						priceText.setText("购买课程");
					}else {
						priceText.setText("已购买");
					}
					buyLayout.setBackgroundColor(getResources().getColor(R.color.common_gold));
				}else {
					priceText.setText("购买课程");
					buyLayout.setBackgroundColor(getResources().getColor(
							R.color.common_orange));
				}
				
			} else {
				if (courseDetail.chapter.paidFlg == 1) {
					buyLayout.setClickable(false);
					buyLayout.setBackgroundColor(getResources().getColor(
							R.color.common_gold));
					priceText.setText("已购买");
					originalPriceText.setVisibility(View.GONE);
				}else {
					buyLayout.setClickable(true);
					buyLayout.setBackgroundColor(getResources().getColor(R.color.common_orange));
					priceText.setText("专辑购买:¥"+courseDetail.chapter.discountCoin);
					originalPriceText.setVisibility(View.VISIBLE);
					originalPriceText.setText("总价:"+courseDetail.chapter.allCoin+"元");
					originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}
		}
	}
	
	/**
	 * Accent colour and mark icon reflect whether the user has access, meaning the course is paid
	 * or free.
	 */
	private void updateFavoriteState() {
		if (courseDetail.paidFlg == 1 || courseDetail.isFree == 1) {
			commentCountText.setTextColor(getResources().getColor(
					R.color.common_black_text));
			markIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.course_mp3_mark_paid));
		} else {
			commentCountText.setTextColor(getResources().getColor(
					R.color.common_gold));
			markIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.course_mp3_mark_unpaid));
		}
	}

	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		// The buy button starts a purchase only for a non-free course whose album is unpaid. The
		// flow continues when the balance response arrives.
		case R.id.buy_layout:
			if (courseDetail != null) {
				if (courseDetail.isFree==1) {
					//do nothing
				}else {
					if (courseDetail.chapter.paidFlg == 1) {
						// do nothing
					} else {
						requestUserBalance();
					}
				}
			}
			break;
		case R.id.free_mask:
			if (courseDetail != null) {
				if (courseDetail.isFree == 1 || courseDetail.paidFlg == 1) {
					// do nothing
				} else {
					requestUserBalance();
				}
			}
			break;
		case R.id.back:
			this.handleBack();
			break;
		case R.id.favorite_icon:
			// markPending lets the CourseBriefResponse handler ignore events that this page did
			// not request. The request sends 0 to remove the mark and 1 to add it, so it always
			// asks for the opposite of the current markFlg.
			if (courseDetail != null) {
				markPending = true;
				if (courseDetail.markFlg == 1) {
					CourseApi.getInstance().markCourse(courseUuid, 0);
				} else {
					CourseApi.getInstance().markCourse(courseUuid, 1);
				}
			}
			break;
		case R.id.like_layout:
			// With access, a vote is sent only when the user has not voted yet. Without access,
			// the tap starts the purchase flow instead.
			if (courseDetail != null) {
				if (courseDetail.paidFlg == 1 || courseDetail.isFree == 1) {
					if (courseDetail.userSatisfaction == 0) {
						pendingLike = true;
						ratePending = true;
						CourseApi.getInstance().attitudeForCourse(courseUuid,
								1);
					}
				} else {
					if (courseDetail.isFree == 1 || courseDetail.paidFlg == 1) {
						// do nothing
					} else {
						requestUserBalance();
					}
				}
			}
			break;
		case R.id.dislike_layout:
			if (courseDetail != null) {
				if (courseDetail.paidFlg == 1 || courseDetail.isFree == 1) {
					if (courseDetail.userSatisfaction == 0) {
						pendingLike = false;
						ratePending = true;
						CourseApi.getInstance().attitudeForCourse(courseUuid, 2);
					}
				} else {
					if (courseDetail.isFree == 1 || courseDetail.paidFlg == 1) {
						// do nothing
					} else {
						requestUserBalance();
					}
				}
			}
			break;
		case R.id.comment_send:
			if (courseDetail != null) {
				if (courseDetail.paidFlg == 1 || courseDetail.isFree == 1) {
					Intent intent = new Intent();
					intent.putExtra("uuid", courseUuid);
					intent.setClass(this, CRFACommentSendActivity.class);
					startActivity(intent);
				} else {
					if (courseDetail.isFree == 1 || courseDetail.paidFlg == 1) {
						// do nothing
					} else {
						requestUserBalance();
					}
				}
			}
			break;
		case R.id.upgrade_layout:
			if (courseDetail != null) {
				Intent intent = new Intent();
				intent.putExtra("comeFrom", 3);
				intent.putExtra("id", "" + courseDetail.uuid);
				intent.setClass(this, AlbumGameActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.next:
			// Attachment type 0 opens the video screen and 1 opens this audio screen. Other values
			// do nothing. Unlike the text links below, this button keeps the current page open.
			if (!TextUtils.isEmpty(courseDetail.nextCourseUuid)) {
				if (courseDetail.nextCourseAttType ==0) {
					Intent intent = new Intent();
					intent.setClass(this,
							CourseVideoActivity.class);
					intent.putExtra("uuid",
							courseDetail.nextCourseUuid);
					startActivity(intent);
				}else if (courseDetail.nextCourseAttType ==1) {
					Intent intent = new Intent();
					intent.setClass(this,
							CourseMP3Activity.class);
					intent.putExtra("uuid",
							courseDetail.nextCourseUuid);
					startActivity(intent);
				}

			}
			break;
		case R.id.next_course_text:
			if (courseDetail != null) {
				if (TextUtils.isEmpty(courseDetail.nextCourseUuid)) {
					ToastUtil.showToast(this, "没有下一个");
				} else {
					// After starting the next course, handleBack closes this page, so progress is
					// reported and the navigation stack does not grow per course.
					if (courseDetail.nextCourseAttType ==0) {
						Intent intent = new Intent();
						intent.setClass(this,
								CourseVideoActivity.class);
						intent.putExtra("isFromAlbumList",fromAlbumList);
						intent.putExtra("uuid",
								courseDetail.nextCourseUuid);
						startActivity(intent);
						handleBack();
					}else if (courseDetail.nextCourseAttType ==1) {
						Intent intent = new Intent();
						intent.setClass(this,
								CourseMP3Activity.class);
						intent.putExtra("isFromAlbumList",fromAlbumList);
						intent.putExtra("uuid",
								courseDetail.nextCourseUuid);
						startActivity(intent);
						handleBack();
					}
				}
			}
			break;
		case R.id.prev_course_text:
			if (courseDetail != null) {
				if (TextUtils.isEmpty(courseDetail.preCourseUuid)) {
					ToastUtil.showToast(this, "没有上一个");
				} else {
					if (courseDetail.preCourseAttType ==0) {
						Intent intent = new Intent();
						intent.setClass(this,
								CourseVideoActivity.class);
						intent.putExtra("isFromAlbumList",fromAlbumList);
						intent.putExtra("uuid",
								courseDetail.preCourseUuid);
						startActivity(intent);
						handleBack();
					}else if (courseDetail.preCourseAttType ==1) {
						Intent intent = new Intent();
						intent.setClass(this,
								CourseMP3Activity.class);
						intent.putExtra("isFromAlbumList",fromAlbumList);
						intent.putExtra("uuid",
								courseDetail.preCourseUuid);
						startActivity(intent);
						handleBack();
					}
				}
			}
			break;
		case R.id.prev_layout:
			handleBack();
			break;
		case R.id.chapter_layout: {
            Intent intent = new Intent();
            intent.putExtra("id", courseDetail.chapter.id + "");
            intent.setClass(this, AlbumCoverActivity.class);
            startActivity(intent);
			break;
		}
		case R.id.download_layout:
			ShareApi.getInstance().shareCourse(courseUuid);
			break;
		case R.id.expand_brief_text:
			// A line count of exactly 3 means the brief is collapsed, so it expands. A count above
			// 3 means it is expanded, so it collapses back to three lines. Briefs of three lines
			// or fewer do not change.
			int briefLineCount2 = briefText.getLineCount();
			if (briefLineCount2 == 3) {
				expandBriefText.setText("收起");
				briefText.setMaxLines(Integer.MAX_VALUE);
			} else if (briefLineCount2 > 3) {
				expandBriefText.setText("详情");
				briefText.setMaxLines(3);
			}
			break;
		case R.id.comment_button:
			if (courseDetail != null) {
				if (courseDetail.paidFlg == 1 || courseDetail.isFree == 1) {
					Intent intent3 = new Intent();
					intent3.putExtra("uuid", courseUuid);
					intent3.setClass(this, CRFACommentSendActivity.class);
					startActivity(intent3);
				} else {
					if (courseDetail.isFree == 1 || courseDetail.paidFlg == 1) {
						// do nothing
					} else {
						requestUserBalance();
					}
				}
			}
			break;
		case R.id.view_all_comments_text: {
			Intent intent = new Intent();
			intent.putExtra("uuid", courseUuid);
			intent.setClass(this, CRFACommentListActivity.class);
			startActivity(intent);
			break;
		}
		// Retry for a failed load: fetches the detail and the first page of comments again.
		case R.id.txtError:
			// reload course detail and comments
			loadCourseDetail(courseUuid);
			CourseApi.getInstance().listCourseComments(courseUuid, 0,
					commentPreviewLimit);
			break;
		case R.id.popup_purchase_option2_layer:
			Intent intent5 = new Intent();
			intent5.setClass(this, CRFACardDetailActivity.class);
			startActivity(intent5);
			JCVideoPlayer.releaseAllVideos();
			PurchasePopup.hide();
			break;
		case R.id.popup_purchase_option1_layer: case R.id.shop_buy_layout:
			// paying is set before the order is requested, so further balance requests are blocked
			// while this purchase is in flight.
			payPending = false;
			paying = true;
			if (courseDetail.specialFlg == 1 ) {
				requestBuyCourses(chapterId, courseUuid, usedCoin, usedCoupon,
						usedBalance,remainCoin, 1);
			}else {
				// When the album option is selected, the album's discounted split is charged under
				// a "user_vip" flag with the chapter id. Passing -1 for type and money, when no
				// cash remains, makes requestCharge send only the balance.
				if (PurchasePopup2.albumSelected) {
					if (remainDiscountCoin > 0) {
						requestCharge(1, remainDiscountCoin, usedDiscountBalance,"user_vip"+courseDetail.chapter.id);
					}else {
						requestCharge(-1, -1, usedDiscountBalance,"user_vip"+courseDetail.chapter.id);
					}
				}else {
					requestBuyCourses(chapterId, courseUuid, usedCoin, usedCoupon,
							usedBalance,remainCoin, 1);
				}
			}
			break;
		case R.id.message_save_confirm_text:
			// Confirming the resume message seeks to the last watched second, converted to
			// milliseconds.
			videoPlayer.seekTo(courseDetail.watchedSeconds * 1000);
			MessagePopup2.dismiss();
			break;
		case R.id.menu_gray_option:
			if (courseDetail != null) {
				// The share text is the brief or, when it is empty, the label names joined with
				// commas. For labels A, B, C that gives "A,B,C".
				String shareTitle = courseDetail.title + "  -  疯狂奖学金之财道百家";
				String shareContent = "";
				if (!TextUtils.isEmpty(courseDetail.brief)) {
					shareContent = courseDetail.brief;
				} else {
					List<LabelModel> labels = courseDetail.labels;
					for (int i = 0; i < labels.size(); i++) {
						if (i == labels.size() - 1) {
							shareContent += labels.get(i).labelName;
						} else {
							shareContent += labels.get(i).labelName + ",";
						}
					}
				}

				ShareUtil.share(this, shareTitle, shareContent, "",
						shareUrl);
				MenuWithoutTopPopup.dismiss();
			}
			break;
		case R.id.menu_red_option:
			if (courseDetail != null) {
				ShareUtil.share(this, courseDetail.title
						+ "  -  疯狂奖学金之财道百家", "", shareUrl);
				MenuWithoutTopPopup.dismiss();
			}
			break;
		case R.id.quiz_button_layout:
			CouponQuizPopup.dismiss();
			break;
		case R.id.start_button_layout:
			// The quiz is fetched under the first category of the selected quiz, with the coupon
			// chosen in the popup. Passing -1 as bookmark leaves hideFlg out.
			int catId = quizModel.categories.get(0).id;
			QuizService.getInstance().setCatId(catId);
			fetchQuiz(catId, quizModel.uuid, quizModel.betMoney,
					CouponQuizPopup.selectedCouponId, -1);
		case R.id.first_button:
			MessageDialog.dismiss();
			break;
		case R.id.second_button:
			Intent intent4 = new Intent();
			intent4.putExtra("money", quizModel.betMoney);
			intent4.setClass(this, RechargeActivity.class);
			startActivity(intent4);
			JCVideoPlayer.releaseAllVideos();
			MessageDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * A value of -1 for chargeType or money leaves that parameter out, and a -1 balance is sent as
	 * "0". Doubles turn into strings such as "30.0". The callback keeps the money amount for its
	 * response handling.
	 */
	public void requestCharge(int chargeType, double money, double balance,String flg) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (chargeType != -1) {
			params.put("type", chargeType + "");
		}
		if (money != -1) {
			params.put("money", money + "");
		}
		if (balance != -1) {
			params.put("userBalance", balance + "");
		} else {
			params.put("userBalance", "0");
		}
		ChargeCoinCallback callback = new ChargeCoinCallback(this,money);
		callback.postSigned("userCharge", "chargeCoin", params);
	}

	public void fetchQuiz(int catId, String quizId, int quizCoin,
			int couponId, int bookmark) {
		// Only one quiz fetch may be pending. A second tap shows a toast and sends nothing.
		if (fetchingQuiz) {
			ToastUtil.showToast(this, "正在获取题目，请稍后");
			return;
		}
		fetchingQuiz = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("catId", catId + "");
		params.put("quizUuid", quizId);
		params.put("betMoney", quizCoin + "");
		params.put("couponId", couponId + "");
		if (bookmark != -1) {
			params.put("hideFlg", bookmark + "");
		}
		QuizFetchCallback callback = new QuizFetchCallback(this,quizCoin);
		callback.postSigned("quiz", "fetch2", params);
	}

	public void requestBuyCourses2(long chapterId, String token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("chapterId", "" + chapterId);
		if (!TextUtils.isEmpty(token)) {
			params.put("uuid", token);
		}

		AlbumPurchaseCallback callback = new AlbumPurchaseCallback(this);
		callback.postSigned("userCharge", "buyCourses2", params);
	}

	/**
	 * couponId is sent as card2CoinVal and cash as money. The uuid is added only when the token is
	 * non-empty. The callback keeps the token for its response.
	 */
	public void requestBuyCourses(long chapterId, String token, int coin,
			int couponId, double balance,double cash, int chargeType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("chapterId", "" + chapterId);
		if (!TextUtils.isEmpty(token)) {
			params.put("uuid", token);
		}
		params.put("crazyCoin", "" + coin);
		params.put("card2CoinVal", "" + couponId);

		params.put("userBalance", "" + balance);
		params.put("money", "" + cash);
		params.put("chargeType", "" + chargeType);

		CourseWeChatOrderCallback callback = new CourseWeChatOrderCallback(this,token);
		callback.postSigned("userCharge", "buyCourses", params);
	}

	public void queryOrderStatus(String outTradeNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderId", outTradeNo);
		new OrderStatusCallback(this).postSigned(
				"userCharge", "getOrderStatus", params);
	}

	public void loadCourseDetail(String key) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uuid", key);
		new CourseDetailCallback(this,key).postSigned(
				"crfa", "detailCourse", params);
	}

	/**
	 * The balance response drives the next step of the purchase flow. No request is sent while a
	 * payment is already being submitted.
	 */
	public void requestUserBalance() {
		if (paying) {
			ToastUtil.showToast(this, "正在提交支付请求，请稍后。。。");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			new UserBalanceCallback(this).postSigned(
					"userBalance", "getUserBalance", params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glideManager = Glide.with(this);
		showProgress(null);
		// The three receivers registered here are unregistered unconditionally in onDestroy, so
		// they must stay registered for the whole life of the activity.
		IntentFilter intentFilter = new IntentFilter("fresh_quiz");
		registerReceiver(quizRefreshReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter("pay_course");
        registerReceiver(coursePayReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter("pay_course_result");
        registerReceiver(payResultReceiver, intentFilter3);

		// weixin
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// An id of -1 means the intent carried no chapter. It is still sent as chapterId in
		// buyCourses requests.
		Intent intent = getIntent();
		courseUuid = intent.getStringExtra("uuid");
		chapterId = intent.getLongExtra("id", -1);
		fromAlbumList = intent.getBooleanExtra("isFromAlbumList", false);
		setContentView(R.layout.crfa_mp3_course);
		initViews();
		// The EventBus is registered before any request goes out, so responses delivered as events
		// cannot arrive while this page is not subscribed.
		de.greenrobot.event.EventBus.getDefault().register(this);
		loadCourseDetail(courseUuid);

		quizScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ScrollResetLayoutListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
        unregisterReceiver(coursePayReceiver);
        unregisterReceiver(payResultReceiver);
        unregisterReceiver(quizRefreshReceiver);
        // the album receiver is only registered when the course has a chapter
        if (courseDetail != null && courseDetail.chapter != null) {
            unregisterReceiver(albumPayReceiver);
        }
		JCVideoPlayer.releaseAllVideos();
	}

	/**
	 * Events of this type reach every subscriber, so ratePending drops any that this page did not
	 * trigger. On success the matching counter is raised by one from its displayed text, not from
	 * a new server value, and the icon is animated.
	 */
	public void onEventMainThread(CourseCommentResponse res) {
		if (!ratePending) {
			return;
		}
		ratePending = false;
		if (res.code == 0) {
			if (pendingLike) {
				courseDetail.userSatisfaction = 1;
				likeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.thumb_up_red2));
				String count = goodCountText.getText().toString();
				int newCount = Integer.parseInt(count) + 1;
				goodCountText.setText(newCount + "");
				AnimationHelper.startAnimation(this, R.anim.transparent_open,
						likeIcon);
			} else {
				courseDetail.userSatisfaction = 2;
				dislikeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.thumb_down_red));
				String count = badCountText.getText().toString();
				int newCount = Integer.parseInt(count) + 1;
				badCountText.setText(newCount + "");
				AnimationHelper.startAnimation(this, R.anim.transparent_open,
						dislikeIcon);
			}
		}
	}

	public void onEventMainThread(CommentListResponse list) {
		if (list.code == 0) {
			commentList = list.comments;
			updateComments();
		} else if (list.code == -131) {
		    Handler h = new Handler();
			h.postDelayed(new CourseDataRefreshTask(this), 1000);
		} else {
			ToastUtil.showToast(this, StringFallbacks.firstNonEmpty(list.message, "获取评论列表失败"));
		}
	}

	public void onEventMainThread(CourseBriefResponse status) {
		if (!markPending) {
			return;
		}
		markPending = false;
		if (status.code == 0) {
			// The mark flag is flipped only after the server accepts the change, and the heart
			// icon follows the new value.
			if (courseDetail.markFlg == 1) {
				courseDetail.markFlg = 0;

				favoriteIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.live_course_favorite_heart2));
			} else {
				courseDetail.markFlg = 1;
				favoriteIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.live_course_favorite_heart));
			}
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Comments are requested on every start, so returning from the comment send or comment
        // list screen reloads the first page.
        CourseApi.getInstance().listCourseComments(courseUuid, 0,
                commentPreviewLimit);
    }

	public void onEventMainThread(QuizBegin2ListResponse quizListResModel) {
		if (quizListResModel.code == 0) {
			quizPanel.hide();
			showSuggestQuizs(quizListResModel.begin2.quizList);
		} else if (quizListResModel.code != -131 && quizListResModel.code == 1001) {
			quizPanel.show();
		}
	}

	public void onEventMainThread(HintText ev) {
		if (ev.code == 0) {
			shareUrl = ev.text;
			MenuWithoutTopPopup.show(authorHeadImage,
					this,
					this);
		} else {
			ToastUtil.showToast(this, "获取分享信息失败，请稍后再试");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through handleBack and consumed, so progress is reported and
		// popups close before the page finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

/*
 * Shows the result screen after a correct quiz answer. onCreate reads the answer model and flags
 * from the launching Intent and builds the views. It then picks a tip or dialog from the
 * difficulty level, the extra info and whether a follow-up quiz exists. Paying for the analysis,
 * sharing, reporting an error and fetching another quiz go out through service calls, and their
 * replies come back as EventBus events to the onEventMainThread handlers. One onClick routes
 * clicks from the screen's own views and from the shared dialogs and popups, by view id. The
 * isAgainBet and fromCurrentQuiz flags decide which quiz the coupon popup's start button fetches.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.activity.charge.RechargeActivity;
import com.zendanix.fingame_android.activity.crfa_course.LeadCRFAActivity;
import com.zendanix.fingame_android.adapter3.ChapterAdapter;
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.adapter2.QuizAdapter2;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.api.ShareApi;
import com.zendanix.fingame_android.api.UserApi;
import com.zendanix.fingame_android.agreement.FooterText;
import com.zendanix.fingame_android.event.live.LiveInfoResponse;
import com.zendanix.fingame_android.event.quiz.QuizAnswerListResponse;
import com.zendanix.fingame_android.event.quiz.QuizAnswerTextResponse;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.util.DialogUtil;
import com.zendanix.fingame_android.util.ImageLoader;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.SoundUtil;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.InputDialog;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.dialog.MultiButtonDialog;
import com.zendanix.fingame_android.util.dialog.TipDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.util.popup.MenuPopup;
import com.zendanix.fingame_android.widget.CircleImageNoBorderView;
import com.zendanix.fingame_android.widget.QuizScrollView;
import com.jtech.view.JRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The deprecation suppression covers the theme-less Resources.getDrawable and getColor calls in
 * showAnalysis.
 */
@SuppressWarnings("deprecation")
public class QuizAnswerCorrectActivity extends BaseActivity {
	
	/**答对提示*/
	private FrameLayout resultFrame;
	/**
	 * Target of the second entry animation, which wobbles it by rotation after the result frame's
	 * pulse.
	 */
	private ImageView answerIcon;
	
	/**
	 * Scrolled to y = 20 once initViews has bound all data.
	 */
	private QuizScrollView scrollView;
	
	/**中奖的奖学金金额*/
	private TextView winBonusText;
	/**作者名称*/
	private TextView authorText;
	/**题目的名称*/
	private String quizTitle;
	
	/**各选项的文字*/
	private ArrayList<String> answerTexts;
	/**答案解析的多选项图标*/
	private List<ImageView> correctIcons = new ArrayList<ImageView>();
	/**多个答案选项*/
	private List<ImageView> optionImages = new ArrayList<ImageView>();
	/**多个答案选项的文字文本*/
	private List<TextView> optionTexts = new ArrayList<TextView>();
	
	/**查看答案费用*/
	private int answerMoney;
	/**优惠套餐的解析按钮*/
	private LinearLayout vipAnswerLayout;
	/**答案解析支付按钮*/
	private LinearLayout buyAnswerLayout;
	
	/**免费游戏时隐藏的区域*/
	private LinearLayout freeQuizLayout;
	/**分享案例按钮*/
	LinearLayout dialogLayout;
	/**整个答案分析的层*/
	private LinearLayout analysisLayout;
	/**答案解析卡片*/
	private LinearLayout analysisCard;
	/**下一个案例按钮*/
	private LinearLayout nextQuizLayout;
	/**再来一题按钮*/
	private LinearLayout againQuizLayout;
	/**买答案上的文字*/
	private TextView buyAnswerText;
	/**案例的优惠价格*/
	private TextView discountPriceText;
	/**案例的原价*/
	private TextView originalPriceText;
	/**答案的文字*/
	private TextView analysisText;
	/**案例的附件列表*/
	private JRecyclerView attachmentList;
	/**案例附加区域*/
	private LinearLayout attachmentsLayout;
	/**案例附件适配器*/
	private QuizAttachmentAdapter attachmentAdapter;
	/**只有3个选项时隐藏第4个选项*/
	private LinearLayout optionDLayout;
	/**推荐的案例区域, 没有推荐时隐藏*/
	private LinearLayout suggestLayout;
	/**推荐案例列表*/
	private JRecyclerView suggestQuizList;
	/**推荐案例适配器*/
	QuizAdapter2 suggestQuizAdapter;
	/**参考章节相关*/
	private JRecyclerView chapterList;
	/**
	 * Filled in bindData from answer.suggestChapters. Its click listener is
	 * CorrectChapterClickListener.
	 */
	ChapterAdapter chapterAdapter;
	/**当前用户的信息*/
	private UserInfoModel userInfo;
	/**分享用的地址*/
	private String shareImageUrl;
	/**答案的结果信息*/
	QuizAnswerModel answer;
	/**Quiz的id*/
	private long quizId;
	
	/**使用优惠券确认时获取的案例*/
	QuizModel quiz;
	/**再来一题的案例*/
	private QuizModel againQuiz;
	/**是否是再来一题的下注*/
	boolean isAgainBet;

	/**获取的案例是否来源于当前案例*/
	boolean fromCurrentQuiz;
	/**是否正在获取下一个游戏*/
	boolean isFetching;
	/**音效播放*/
	private SoundUtil voicePlayer;
	/**是否用跳转到游戏库*/
	boolean isLeadingIn;
	/**是否是返回重新显示过来的*/
	private boolean isBack;	
	
	/**传入的优惠券id*/
	private int couponId;
	
	/**
	 * The Intent extras are read before setContentView because initViews and bindData read answer
	 * throughout. The answer extra is required, since it is dereferenced at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		voicePlayer = new SoundUtil();
		// ShareSDK is initialised here, before any share option from the menu popup can be picked.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		//////////////////Step 1, Retrieve Intent Values////////////////////////////
		Intent intent = getIntent();
		quizTitle = intent.getStringExtra("title");
		answer = (QuizAnswerModel) intent.getSerializableExtra("answer");
		isLeadingIn = intent.getBooleanExtra("isLeadingIn", false);
		// Defaults to 0 when the launcher passes no coupon.
		couponId = intent.getIntExtra("couponId", 0);
		answerTexts = intent.getStringArrayListExtra("answers");
		isBack = intent.getBooleanExtra("isBack", false);
		// Defaults to -1 when absent. This id is sent with the share, pay-for-answer and
		// error-report calls.
		quizId = intent.getLongExtra("id", -1);
		
		////////////////////Step 2, Initialize Views///////////////////////
		againQuiz = answer.againQuiz;
		
		// againQuiz must already be set, because initViews shows or hides the again-quiz button
		// from it.
		setContentView(R.layout.activity_quiz_result);
		initViews();
		
		/**注册事件并获取直播信息*/
		EventBus.getDefault().register(this);
		LiveApi.getInstance().getOneLive();
		
		// Difficulty level 0 is handled as a free quiz in every branch below. hasQuizInCurrCatFlg
		// is read only in the paid branch with no extra info.
		int catQuizNum = answer.hasQuizInCurrCatFlg;
		int catLevel = answer.difficultLevel;
		
		// A screen shown again on return plays no sound and can show only the free-quiz tip. The
		// "all conquered" dialogs are shown only on first display.
		if (isBack)
		{
			
			// The free tip shows expectedBonus in red and hides the free-quiz area and the share
			// button.
			if (catLevel == 0)
			{
				CharSequence tip = Html.fromHtml("此游戏案例为免费案例，收费案例预计获得收入<font color='#fe3333'>" + answer.expectedBonus + "元</font>,快去做做收费案例赚奖学金吧 ");
				TipDialog.show(QuizAnswerCorrectActivity.this, tip);
				freeQuizLayout.setVisibility(View.GONE);
				dialogLayout.setVisibility(View.GONE);
				
			}
		}
		else
		{
			/**如果是返回的, 不再播放音频*/
			voicePlayer.playSound(this, "voice_quiz_win.mp3");
			// Same free-quiz handling as the return path, but on first display, after the win
			// sound has started.
			if (catLevel == 0)
			{
				CharSequence tip = Html.fromHtml("此游戏为免费游戏,收费游戏预计获得收入<font color='#fe3333'>" + answer.expectedBonus + "元</font>,快去做做收费游戏赚奖学金吧 ");
				TipDialog.show(QuizAnswerCorrectActivity.this, tip);
				freeQuizLayout.setVisibility(View.GONE);
				dialogLayout.setVisibility(View.GONE);
				
			}
			else
			{
				// With no extra info the quiz came from a category. A flag of 1 with no follow-up
				// quiz reports the current level as finished. Any other flag value reports the
				// whole category as finished, whether or not a follow-up quiz exists.
				if (TextUtils.isEmpty(answer.extraInfo))
				{
					if (catQuizNum == 1) 
					{
						if (answer.againQuiz == null)
						{
							String levelStr = "初级";
							// Level 2 selects the intermediate label and level 3 the advanced one.
							// Any other non-zero level keeps the elementary label.
							if (catLevel == 2)
							{
								levelStr = "中级";
							}
							else if (catLevel == 3)
							{
								levelStr = "高级";
							}
							String message = answer.catName + "中所有" + levelStr + "游戏题都被您征服了，去试试其他难度的题吧~";
							if (!TextUtils.isEmpty(message)) 
							{
								// The listener is this activity. onClick handles
								// multi_first_button by dismissing MultiButtonDialog.
								MultiButtonDialog.show(QuizAnswerCorrectActivity.this, "", message, "关闭", null, QuizAnswerCorrectActivity.this);
							}
						}
						
					}
					else 
					{
						String message = answer.catName + "中所有游戏题都被您征服了，去试试其他领域的游戏题吧~";
						if (!TextUtils.isEmpty(message)) 
						{
							MultiButtonDialog.show(QuizAnswerCorrectActivity.this, "", message, "关闭", null, QuizAnswerCorrectActivity.this);
						}
					}
				}
				else 
				{
					// With extra info, a message appears only when there is no follow-up quiz.
					// comeFrom 2 picks the album message and 3 picks the course message. Any other
					// value shows nothing.
					if (answer.againQuiz == null)
					{
						/**comeFrom 案例来源（2专辑案例列表，3课程案例列表） */
						if (2 == answer.comeFrom)
						{
							String tip = "当前专辑中的所有进阶游戏都被您征服了";
							if (!TextUtils.isEmpty(tip))
							{
								MultiButtonDialog.show(QuizAnswerCorrectActivity.this, "", tip, "关闭", null, QuizAnswerCorrectActivity.this);
							}
						}
						else if (3 == answer.comeFrom)
						{
							String tip = "当前课程中的所有进阶游戏都被您征服了";
							if (!TextUtils.isEmpty(tip))
							{
								MultiButtonDialog.show(QuizAnswerCorrectActivity.this, "", tip, "关闭", null, QuizAnswerCorrectActivity.this);
							}
						}
					}
				}
				
			}	
		}
		
		
	}
	
	/**
	 * Unregisters what onCreate registered, so no further replies reach a finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(QuizAnswerCorrectActivity.this);
	}
	
	/**
	 * Reply to getOneLive. Code 0 with a live model shows the anchor overlay, loads the avatar
	 * with default_head as placeholder and starts the frame animation. Code 0 with no model hides
	 * the overlay. A non-zero code leaves the overlay untouched.
	 */
	public void onEventMainThread(LiveInfoResponse response)
	{
		if (response.code == 0) 
		{
			LiveModel liveModel = response.liveInfo;
			if (liveModel != null)
			{
				liveAnchorView.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(QuizAnswerCorrectActivity.this, liveModel.anchor.anchorImg, R.drawable.default_head, anchorImage);
				anchorNameText.setText(liveModel.anchor.anchorName);
				
				/**设置帧动画*/
				liveAnimIcon.setImageResource(R.drawable.crfa_frame);
				// The cast holds because crfa_frame was set as the image on the line above.
				// start() is needed because an AnimationDrawable does not run by itself.
				AnimationDrawable frameAnimation = (AnimationDrawable) liveAnimIcon.getDrawable();
				
				frameAnimation.start();
			}
			else 
			{
				liveAnchorView.setVisibility(View.GONE);
			}
		}
	}
	
	/** 游戏纠错结果 */
	public void onEventMainThread(QuizAnswerListResponse response)
	{
		// Reply to the correctQuiz call from the text_dialog_confirm click. A failure shows the
		// server message, or the fallback text when that is empty.
		int errorCode = response.code;
		if (errorCode == 0)
		{
			ToastUtil.showToast(QuizAnswerCorrectActivity.this, "纠错成功");
		}
		else 
		{
			ToastUtil.showToast(QuizAnswerCorrectActivity.this, StringFallbacks.firstNonEmpty(response.message, "提交失败"));
		}
	}
	
	/**获取解析文本的结果*/
	public void onEventMainThread(QuizAnswerTextResponse response)
	{
		// Reply to payForAnswer. The analysis text and attachments are copied into the held
		// answer, so showAnalysis and the answer returned by the game_analysis_layout click both
		// carry them.
		int errorCode = response.code;
		if (errorCode == 0)
		{
			answer.analysisAttachments = response.answer.analysisAttachments;
			answer.answerAnalysis = response.answer.answerAnalysis;
			showAnalysis();
		}
		else 
		{
			ToastUtil.showToast(QuizAnswerCorrectActivity.this, StringFallbacks.firstNonEmpty(response.message, "查看答案失败"));
		}
	}
	
	/**分享信息的结果*/
	public void onEventMainThread(FooterText response)
	{
		// Reply to ShareApi.shareQuiz. The share menu opens on analysisCard unless it is already
		// showing. The returned text becomes the share image URL, and the user info is cached for
		// the avatar used by the share options in onClick.
		int errorCode = response.code;
		if (errorCode == 0)
		{
			if (!MenuPopup.isShowing())
			{
				MenuPopup.show(analysisCard, this, this);
			}
			shareImageUrl = response.text;
			userInfo = UserApi.getInstance().getUserInfo();
		}
		else 
		{
			ToastUtil.showToast(QuizAnswerCorrectActivity.this, StringFallbacks.firstNonEmpty(response.message, "查看答案失败"));
		}
	}
	
	/**初始化所有控件*/
	private void initViews()
	{	
		// The title bar's left and right icons report their clicks to this activity.
		ViewHolder viewHolder = new ViewHolder(this, QuizAnswerCorrectActivity.this);
		viewHolder.setTitle(getResources().getString(R.string.correct_answer));
		viewHolder.setContainerBackground(R.color.orange);
		viewHolder.showRightIconImage(R.drawable.share);
		viewHolder.showLeftIcon(R.drawable.quiz_dialog_close);
		
		scrollView = (QuizScrollView) findViewById(R.id.quiz_scroll_view);
		
		answerIcon = (ImageView) findViewById(R.id.answer_icon);
		resultFrame = (FrameLayout) findViewById(R.id.result_frame);
		
		/**本次游戏的附加文件*/
		attachmentList = (JRecyclerView) findViewById(R.id.quiz_attachment_list);
		
		/**推荐游戏的下面列表*/
		suggestQuizList = (JRecyclerView) findViewById(R.id.suggest_quiz_list);
		/**推荐的章节列表*/
		chapterList  = (JRecyclerView) findViewById(R.id.suggest_chaper_list);
		
		/**赢得的奖学金文字*/
		winBonusText = (TextView) findViewById(R.id.win_bonus_text);
		/**专家名称*/
		authorText = (TextView) findViewById(R.id.analysis_author_text);
		/**答案的解析文字*/
		analysisText = (TextView) findViewById(R.id.answer_analysis_text);
		
		freeQuizLayout = (LinearLayout) findViewById(R.id.free_quiz_wind_layout);
		dialogLayout = (LinearLayout) findViewById(R.id.share_quiz_layout);
		analysisLayout = (LinearLayout) findViewById(R.id.game_analysis_layout);
		attachmentsLayout = (LinearLayout) findViewById(R.id.quiz_attachment_layout);
		analysisCard = (LinearLayout) findViewById(R.id.analysis_card);
		chaptersLayout = (LinearLayout) findViewById(R.id.suggest_chapter_layout);
		optionDLayout = (LinearLayout) findViewById(R.id.option_4_layout);
		suggestLayout = (LinearLayout) findViewById(R.id.suggest_quiz_layout);
		/**按钮层*/
		againQuizLayout = (LinearLayout) findViewById(R.id.again_quiz_layout);
		buyAnswerLayout = (LinearLayout) findViewById(R.id.buy_answer_group);
		nextQuizLayout = (LinearLayout) findViewById(R.id.next_quiz_layout);
		/**按钮上的文字*/
		buyAnswerText = (TextView) findViewById(R.id.buy_answer_text);
		vipAnswerLayout = (LinearLayout) findViewById(R.id.show_answer_vip_layout);
		discountPriceText = (TextView) findViewById(R.id.discount_vip_text);
		originalPriceText = (TextView) findViewById(R.id.discount_original_text);
		
		// A vipFlg of 1 shows the discounted button in place of the full-price one. showAnalysis
		// uses the same flag to pick which of the two buttons fades away.
		if (answer.vipFlg == 1)
		{
			buyAnswerLayout.setVisibility(View.GONE);
			vipAnswerLayout.setVisibility(View.VISIBLE);
		}
		else 
		{
			buyAnswerLayout.setVisibility(View.VISIBLE);
			vipAnswerLayout.setVisibility(View.GONE);
		}
		/**初始化答案及答案中的图标*/
		initOptionImages();
		// These three builders must run before showAnalysis, which indexes correctIcons and
		// optionTexts by option position 0 to 3.
		initOptionTexts();
		initCorrectIcons();
		
		// Every button goes to onClick, which tells them apart by view id.
		vipAnswerLayout.setOnClickListener(this);
		dialogLayout.setOnClickListener(this);
		analysisLayout.setOnClickListener(this);
		againQuizLayout.setOnClickListener(this);
		buyAnswerLayout.setOnClickListener(this);
		nextQuizLayout.setOnClickListener(this);
		
		/**初始化第一个LinearLayoutManager*/
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		
		/**初始化第二个LinearLayoutManager*/
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		
		// Each RecyclerView gets its own manager, since one LayoutManager cannot serve two lists.
		attachmentList.setLayoutManager(layoutManager);
		attachmentList.setLoadMore(false);
		attachmentAdapter = new QuizAttachmentAdapter(this);
		attachmentAdapter.e(0);
		attachmentAdapter.d(0);
		attachmentList.setAdapter(attachmentAdapter);
		attachmentList.setOnItemClickListener(new AttachmentClickListener(this));
		
		/**初始化下面的章节*/
		initSuggestList();
		initChapterList();

		// bindData feeds suggestQuizAdapter and chapterAdapter, so both init calls above must run
		// first.
		bindData();
		// The again-quiz button shows only when a follow-up quiz exists and the difficulty level
		// is not 0.
		if (againQuiz == null)
		{
			againQuizLayout.setVisibility(View.GONE);
		}
		else 
		{
			againQuizLayout.setVisibility(View.VISIBLE);
			if (answer.difficultLevel == 0)
			{
				againQuizLayout.setVisibility(View.GONE);
			}
		}
		scrollView.smoothScrollTo(0, 20);
		
		// The entry animation, like the win sound, plays only on first display and not on return.
		if (!isBack)
		{
			/**不是返回时播放动画*/
			playEntryAnimation();
		}
		/**有额外信息时隐藏推荐区域*/
		if (!TextUtils.isEmpty(answer.extraInfo))
		{
			// extraInfoLayout is assigned only on this path. bindData has already hidden
			// suggestLayout for the same condition.
			extraInfoLayout = (LinearLayout) findViewById(R.id.extra_info_layout);
			extraInfoLayout.setVisibility(View.GONE);
			suggestQuizList.setVisibility(View.GONE);
		}
		
		// The live overlay views are looked up here, and onCreate calls getOneLive only after
		// initViews returns. So they exist when the live reply handler uses them.
		closeLiveButton = (ImageView) findViewById(R.id.close_live_button);
		liveAnimIcon = (ImageView) findViewById(R.id.live_anim_icon);
		anchorImage = (CircleImageNoBorderView) findViewById(R.id.anchor_image_icon);
		anchorNameText = (TextView) findViewById(R.id.anchor_name_text);
		crfaLayout = (LinearLayout) findViewById(R.id.crfa_course_layout);
		liveAnchorView = (View) findViewById(R.id.live_anchor_layout);
		
		crfaLayout.setOnClickListener(this);
		closeLiveButton.setOnClickListener(this);
		
	}

	/**
	 * Assigned only when the answer carries extra info.
	 */
	private LinearLayout extraInfoLayout;
	/**关闭直播按钮*/
	private ImageView closeLiveButton;
	/**直播帧动画标志*/
	private ImageView liveAnimIcon;
	/**直播主播的头像*/
	private CircleImageNoBorderView anchorImage;
	/**直播主播的姓名*/
	private TextView anchorNameText;
	/**直播对应的入口*/
	private LinearLayout crfaLayout;
	/**直播对应的浮层*/
	private View liveAnchorView;
	
	/**结果界面的动画*/
	private void playEntryAnimation()
	{
		// Timeline: the result frame scales 1 to 1.3 at 50% and back to 1 over 1000 ms, starting
		// at 500 ms, so it ends at 1500 ms. The icon rotation starts at 1050 ms but holds 0 for
		// its first half. Its swing of -30, 30, -15, 15 and 0 degrees therefore runs from about
		// 1650 ms to 2050 ms, after the pulse.
		PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.5f, 1.3f), 
				Keyframe.ofFloat(1f, 1f));
		PropertyValuesHolder holder2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.5f, 1.3f), 
				Keyframe.ofFloat(1f, 1f));
		
		PropertyValuesHolder holder3 = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.5f, 0f),
				Keyframe.ofFloat(.6f, -30f), Keyframe.ofFloat(.7f, 30f), Keyframe.ofFloat(.8f, -15f), Keyframe.ofFloat(.9f, 15f),
				Keyframe.ofFloat(1f, 0f));
		
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(resultFrame,
				holder2, holder1).setDuration(1000);
		animator.setRepeatCount(0);
		
		/**适当的时候播放这个动画*/
		new Handler().postDelayed(new CorrectAnimatorStarter(this, animator), 500);
		
		// The rotation is posted separately so it can start part way through the pulse.
		ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(answerIcon, holder3).setDuration(1000);
		new Handler().postDelayed(new CorrectSecondAnimatorStarter(this, animator2), 1050);
		
	}
	
	/**
	 * 初始化参考章节列表
	 */
	private void initChapterList()
	{
		// Horizontal strip for the reference chapters. Item clicks go to
		// CorrectChapterClickListener.
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		chapterList.setLayoutManager(layoutManager2);
		chapterAdapter = new ChapterAdapter(this);
		chapterAdapter.e(0);
		chapterAdapter.d(0);
		chapterList.setAdapter(chapterAdapter);
		chapterList.setOnItemClickListener(new CorrectChapterClickListener(this));
	}
		
	/**
	 * 初始化推荐案例列表
	 * */
	private void initSuggestList()
	{
		/**添加推荐游戏的列表*/
		suggestQuizAdapter = new QuizAdapter2(this);
		
		// Horizontal strip for suggested quizzes. Item clicks go to CorrectQuizItemClickListener.
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		
		suggestQuizList.setLayoutManager(layoutManager2);
		suggestQuizAdapter.e(0);
		suggestQuizAdapter.d(0);
		suggestQuizList.setAdapter(suggestQuizAdapter);
		suggestQuizList.setOnItemClickListener(new CorrectQuizItemClickListener(this));
	}
	
	/**
	 * 绑定奖学金额度以及答案解析文字
	 * */
	private void bindData()
	{
		/**查看答案的剩余秒数*/
		int secondsToCheck = answer.secondsToCheck;
		
		// winBonus is parsed with Double.valueOf and formatted through NumberUtil before the yuan
		// suffix is added.
		winBonusText.setText(NumberUtil.formatTwoDecimals(Double.valueOf(answer.winBonus)) + "元");
		String authorName = answer.authorName;
		// Also stored in a field, because the full-price buy dialog in onClick shows this amount.
		answerMoney = answer.viewAnswerMoney;
		if (answer.vipFlg == 1)
		{
			discountPriceText.setText("消耗" + answer.viewAnswerDiscountMoney + "元查看答案解析");
			originalPriceText.setText("原价:" + answerMoney + "元");
			// The strike-through flag is OR'ed into the existing paint flags, so other flags stay
			// set.
			originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else 
		{
			buyAnswerText.setText("花费" + answerMoney + "元，查看专家" + authorName + "老师解答");
		}
		String answerAnalysis = answer.answerAnalysis;
		// On return with an analysis already bought, it is shown at once. On first display it
		// waits for the QuizAnswerTextResponse after payment.
		if (isBack && !TextUtils.isEmpty(answerAnalysis))
		{
			showAnalysis();
		}
		// Suggestions hide whenever extra info is present. Otherwise they show only for a
		// non-empty list.
		if(!TextUtils.isEmpty(answer.extraInfo)){
			suggestLayout
			.setVisibility(View.GONE);
			suggestQuizList.setVisibility(View.GONE);
		}else {
			List<QuizModel> suggestList = answer.suggestQuizs;
			if (suggestList == null || suggestList.size() == 0) 
			{
				/**如果没有推荐, 隐藏*/
				suggestQuizList.setVisibility(View.GONE);
				suggestLayout.setVisibility(View.GONE);
			} else {
				suggestLayout.setVisibility(View.VISIBLE);
				suggestQuizList.setVisibility(View.VISIBLE);
				suggestQuizAdapter.a(suggestList);
			}
			
		}
		
		// With at least one chapter the adapter is filled. Otherwise the whole chapter section
		// hides.
		List chapterList = answer.suggestChapters;
		if (chapterList.size() > 0)
		{
			chapterAdapter.a(chapterList);
		}
		else 
		{
			chaptersLayout.setVisibility(View.GONE);
		}
	}
	
	/**参考章节区域*/
	private LinearLayout chaptersLayout;

	/**
	 * Reveals the bought analysis. The card slides down from one own height above its place while
	 * fading in over 2000 ms. The buy or VIP button fades out while rising 1000 px. Then the
	 * attachments, author line and text are filled, and the correct option is marked. Called from
	 * the payment reply and from bindData on return.
	 */
	private void showAnalysis()
	{
		analysisLayout.setVisibility(View.VISIBLE);
		// Relative y offsets -1 to 0 start the card one full card height above its final position.
		TranslateAnimation translateAnimation = new TranslateAnimation(

				TranslateAnimation.RELATIVE_TO_SELF, 0F
				, TranslateAnimation.RELATIVE_TO_SELF, 0F
				, TranslateAnimation.RELATIVE_TO_SELF, -1f
				, TranslateAnimation.RELATIVE_TO_SELF, 0f
				);
		
		translateAnimation.setDuration(2000);
		analysisCard.startAnimation(translateAnimation);
		
		// Moves the buy button from 0 to -1000 px on the y axis while holder3 fades it.
		PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0f, 0f), 
				Keyframe.ofFloat(1f, -1000f));

		/**这个效果的动画出现*/
		PropertyValuesHolder holder2 = PropertyValuesHolder.ofKeyframe(View.ALPHA, Keyframe.ofFloat(0f, 0f), 
				Keyframe.ofFloat(1f, 1f));
		
		PropertyValuesHolder holder3 = PropertyValuesHolder.ofKeyframe(View.ALPHA, Keyframe.ofFloat(0f, 1f), 
				Keyframe.ofFloat(1f, 0f));
		
		ObjectAnimator fadeIn = ObjectAnimator.ofPropertyValuesHolder(analysisCard, holder2).setDuration(2000);
		fadeIn.start();
		ObjectAnimator fadeOut = null;
		// Animates whichever buy button initViews made visible from the same vipFlg.
		if (answer.vipFlg == 1)
		{
			fadeOut = ObjectAnimator.ofPropertyValuesHolder(vipAnswerLayout, holder3, holder1).setDuration(2000);
		}
		else 
		{
			fadeOut = ObjectAnimator.ofPropertyValuesHolder(buyAnswerLayout, holder3, holder1).setDuration(2000);
		}
		fadeOut.start();
		
		analysisCard.setVisibility(View.VISIBLE);
		
		/**显示下面的附件内容*/
		List list = answer.analysisAttachments;
		// A null or empty attachment list hides the attachment section.
		if (list == null || list.size() == 0)
		{
			attachmentsLayout.setVisibility(View.GONE);
		}
		else 
		{
			attachmentAdapter.a(list);
		}
		// A present title is appended after two spaces, giving "name  title".
		if (TextUtils.isEmpty(answer.authorTitle))
		{
			authorText.setText(answer.authorName);
		}
		else
		{
			authorText.setText(answer.authorName + "  " + answer.authorTitle);
		}
		analysisText.setText(answer.answerAnalysis);
		
		// correctAnswer is 1-based. For example, correctAnswer 3 marks index 2, the third option.
		// The loop covers answerCnt options and takes each text from answerTexts at the same
		// index.
		int correctAnswerPos = answer.correctAnswer;
		int answerCnt = answer.answerCnt;
		for (int i = 0; i < answerCnt; i++) 
		{
			if (i == (correctAnswerPos - 1))
			{
				correctIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.quiz_correct));
				optionTexts.get(i).setTextColor(getResources().getColor(R.color.orange_dark));
				optionTexts.get(i).getPaint().setFakeBoldText(true);
			}
			
			optionTexts.get(i).setText(answerTexts.get(i));
		}
		// With three options the fourth row is hidden, so its empty slot does not show.
		if (answerCnt == 3)
		{
			optionDLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * The icons are added in order 1 to 4, so list index i matches option i + 1.
	 */
	private void initCorrectIcons()
	{
		ImageView answerImage1 = (ImageView) findViewById(R.id.correct_answer_image1);
		ImageView answerImage2 = (ImageView) findViewById(R.id.correct_answer_image2);
		ImageView answerImage3 = (ImageView) findViewById(R.id.correct_answer_image3);
		ImageView answerImage4 = (ImageView) findViewById(R.id.correct_answer_image4);
		correctIcons.add(answerImage1);
		correctIcons.add(answerImage2);
		correctIcons.add(answerImage3);
		correctIcons.add(answerImage4);
	}
	
	private void initOptionTexts()
	{
		TextView answerText1 = (TextView) findViewById(R.id.answer_text1);
		TextView answerText2 = (TextView) findViewById(R.id.answer_text2);
		TextView answerText3 = (TextView) findViewById(R.id.answer_text3);
		TextView answerText4 = (TextView) findViewById(R.id.answer_text4);
		optionTexts.add(answerText1);
		optionTexts.add(answerText2);
		optionTexts.add(answerText3);
		optionTexts.add(answerText4);
	}
	
	private void initOptionImages()
	{
		ImageView selectImage1 = (ImageView) findViewById(R.id.show_correct_answer_image1);
		ImageView selectImage2 = (ImageView) findViewById(R.id.show_correct_answer_image2);
		ImageView selectImage3 = (ImageView) findViewById(R.id.show_correct_answer_image3);
		ImageView selectImage4 = (ImageView) findViewById(R.id.show_correct_answer_image4);
		optionImages.add(selectImage1);
		optionImages.add(selectImage2);
		optionImages.add(selectImage3);
		optionImages.add(selectImage4);
	}
	
	/**
	 * Closes any open dialog, returns result code 1 and finishes.
	 */
	final void finishWithResult()
	{
		clearCaches();
		setResult(1);
		finish();
	}
	
	/**
	 * Dismisses each dialog and popup this screen may open, through their static helpers, before
	 * leaving or after an action completes.
	 */
	private void clearCaches()
	{
		InputDialog.dismiss();
		MenuPopup.dismiss();
		MessageDialog.dismiss();
		DialogUtil.dismissDialog();
		CouponQuizPopup.dismiss();
		MultiButtonDialog.dismiss();
		/**小贴士*/
		TipDialog.dismiss();
	}
	
	/**
	 * Sets isFetching and posts a signed quiz/fetch2 request through CorrectQuizFetchCallback. All
	 * values are sent as strings. While isFetching is set, further calls only show a toast.
	 */
	public void fetchQuiz(int id, String quizUuid, int betMoney, int selectedCouponId)
	{
		if (isFetching)
		{
			ToastUtil.showToast(QuizAnswerCorrectActivity.this, "正在获取题目，请稍后");
		}
		else 
		{
			isFetching = true;
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("catId", id + "");
			paramsMap.put("quizUuid", quizUuid);
			paramsMap.put("betMoney", betMoney + "");
			paramsMap.put("couponId", selectedCouponId + "");
			
			new CorrectQuizFetchCallback(this).postSigned("quiz", "fetch2", paramsMap);
		}
	}
	
	/**
	 * Shares fetchQuiz's isFetching guard but posts to quiz/fetchByWay with comeFrom and
	 * extraInfo. It is used for quizzes from an album or course. couponId already arrives as a
	 * string.
	 */
	public void fetchQuizByWay(int comeFrom, String extraInfo, String quizUuid, String couponId)
	{
		if (isFetching)
		{
			ToastUtil.showToast(QuizAnswerCorrectActivity.this, "正在获取题目，请稍后");
		}
		else 
		{
			isFetching = true;
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("comeFrom", comeFrom + "");
			paramsMap.put("extraInfo", extraInfo);
			paramsMap.put("quizUuid", quizUuid + "");
			paramsMap.put("couponId", couponId + "");
			
			new CorrectQuizRetryCallback(this).postSigned("quiz", "fetchByWay", paramsMap);
		}
	}

	
	/**
	 * Handles back and next. The last category, bet and difficulty are saved first. An open coupon
	 * popup is just closed, and the screen stays. Otherwise the dialogs close, result 1 is set and
	 * the screen finishes. The guide screen is optionally reopened, and the fresh_quiz broadcast
	 * is sent.
	 */
	@Override
	public void finishWithCleanup() 
	{
		voicePlayer.stopSound();
		int catId = answer.catId;
		// This local shadows the field and holds the bet amount, not the answer price.
		int answerMoney = answer.betMoney;
		/** 记录上一次的游戏*/
		QuizService.getInstance().saveQuizState(catId, answerMoney, answer.difficultLevel);
		// popupWindow is checked before isShowing.
		if (CouponQuizPopup.popupWindow != null && CouponQuizPopup.isShowing())
		{
			CouponQuizPopup.dismiss();
		}
		else 
		{
			clearCaches();
			setResult(1);
			finish();
			if (isLeadingIn) 
			{
				Intent tostartActivity = new Intent();
				// CLEAR_TOP brings an existing LeadQuizActivity forward and removes the activities
				// above it.
				tostartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				tostartActivity.setClass(QuizAnswerCorrectActivity.this,LeadQuizActivity.class);
				startActivity(tostartActivity);
			}
			
			/**发送广播刷新案例数据*/
			Intent intent = new Intent();
			// Sent even when the guide screen is not reopened, so receivers of fresh_quiz can
			// reload quiz data.
			intent.setAction("fresh_quiz");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Handles clicks from this screen and from the dialogs and popups opened with this activity as
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			/**分享案例*/
			case R.id.share_quiz_layout:
				// The reply arrives as a FooterText event, which opens the share menu.
				ShareApi.getInstance().shareQuiz(quizId);
				break;	
				/**优惠价查看答案*/
			case R.id.show_answer_vip_layout:
				// Dismissing this dialog without paying lands on tv_confirm.
				CharSequence message6 = Html.fromHtml("您将支付<font color=\"#ee9528\">" + answer.viewAnswerDiscountMoney + "元</font>查看答案解析");
				DialogUtil.showDialog(QuizAnswerCorrectActivity.this, this, message6 , "确定", "取消");
				break;
				/**确认支付查看答案*/
			case R.id.tv_cancel:
				// The dialog's "确定" (DialogUtil puts the first text on tv_cancel) from either buy
				// button lands here, discounted or not.
				QuizService.getInstance().payForAnswer(quizId);
				// The analysis itself arrives later through QuizAnswerTextResponse.
				clearCaches();
				break;
			case R.id.tv_confirm:
				// Closes the payment dialog without paying.
				DialogUtil.dismissDialog();
				MessageDialog.dismiss();
				break;
			case R.id.again_quiz_layout:
				if (againQuiz != null) 
				{
					// A free quiz is fetched at once with coupon 0. A paid one opens the coupon
					// popup first, and the choice comes back through start_button_layout.
					if (answer.betMoney == 0)
					{
						fetchQuiz(answer.catId, againQuiz.uuid, againQuiz.betMoney, 0);
					}
					else 
					{
						/**收费案例时弹出优惠券选择*/
						isAgainBet = true;
						// Clearing fromCurrentQuiz and setting isAgainBet route the popup's start
						// button to the follow-up quiz.
						fromCurrentQuiz = false;
						CouponQuizPopup.show(QuizAnswerCorrectActivity.this, analysisCard, this, againQuiz, againQuiz.couponList);
					}
				} 
				else 
				{
					ToastUtil.showToast(this, "获取游戏题目失败");
				}
				break;
			case R.id.multi_first_button:
				MultiButtonDialog.dismiss();
				break;
			case R.id.next_quiz_layout:
				finishWithCleanup();
				break;	
			// Returns the answer, including any bought analysis, with result code 1.
			case R.id.game_analysis_layout:
				Intent intent1 = new Intent();
				intent1.putExtra("answer", answer);
				setResult(1,intent1);
				finish();
				clearCaches();
				break;
			/**游戏纠错提交*/
			case R.id.text_dialog_confirm:
				// Reads the input dialog's static view. Empty text keeps the dialog open and shows
				// a toast.
				String inputContent = InputDialog.inputView.getText().toString();
				if (TextUtils.isEmpty(inputContent))
				{
					ToastUtil.showToast(QuizAnswerCorrectActivity.this, "纠错内容不能为空");
				}
				else {
					// The reply arrives as a QuizAnswerListResponse.
					QuizService.getInstance().correctQuiz(quizId, inputContent);
					clearCaches();
				}
					
				break;
			case R.id.text_dialog_title:
				clearCaches();
				break;
			case R.id.buy_answer_group:
				/**花费*/
				DialogUtil.showDialog(QuizAnswerCorrectActivity.this, this, Html.fromHtml("您将支付<font color=\"#ee9528\">" + answerMoney + "元</font>查看答案解析"), "确定", "取消");
				break;
				/**充值按钮*/
			case R.id.second_button:
				Intent intent = new Intent();
				// The bet amount goes to the recharge screen under the "money" key.
				intent.putExtra("money", answer.betMoney);
				intent.setClass(QuizAnswerCorrectActivity.this, RechargeActivity.class);
				startActivity(intent);
				MessageDialog.dismiss();
				break;
			case R.id.first_button:
				clearCaches();
				break;
				
			case R.id.close_live_button:
				// Hides the live overlay on this screen only.
				liveAnchorView.setVisibility(View.GONE);
				break;
			case R.id.crfa_course_layout:
				/**CRFA课程的直播里面*/
				Intent intent2 = new Intent();
				intent2.setClass(QuizAnswerCorrectActivity.this, LeadCRFAActivity.class);
				// Position 2 opens the course screen on the matching tab.
				intent2.putExtra("position", 2);
				/**表示直接从对应的选项卡进入*/
				startActivity(intent2);
				break;
			case R.id.start_button_layout:
				
				// Coupon popup start. A follow-up bet with extra info goes through fetchByWay.
				// Without extra info it sets the category and goes through fetch2. Otherwise the
				// quiz field is fetched, with the category taken from its first entry when
				// fromCurrentQuiz is set, or from the answer when it is not. Each path passes the
				// coupon picked in the popup.
				if (isAgainBet)
				{
					if (!TextUtils.isEmpty(answer.extraInfo))
					{
						fetchQuizByWay(answer.comeFrom, answer.extraInfo, againQuiz.uuid, CouponQuizPopup.selectedCouponId + "");
					}
					else 
					{
						QuizService.getInstance().setCatId(answer.catId);
						fetchQuiz(answer.catId, againQuiz.uuid, againQuiz.betMoney, CouponQuizPopup.selectedCouponId);
						clearCaches();
					}
				}
				else if(fromCurrentQuiz)
				{
					int catId = quiz.categories.get(0).id;
					fetchQuiz(catId, quiz.uuid, quiz.betMoney, CouponQuizPopup.selectedCouponId);
					QuizService.getInstance().setCatId(catId);
					clearCaches();
				}
				else 
				{
					fetchQuiz(answer.catId, quiz.uuid, quiz.betMoney, CouponQuizPopup.selectedCouponId);
					clearCaches();
				}
				break;
				
				/**花钱案例的取消*/
			case R.id.quiz_button_layout:
				clearCaches();
				break;	
				/**显示纠错输入框*/
			case R.id.mqz_item_right_layout:
				// The submit button comes back as text_dialog_confirm and the title as
				// text_dialog_title.
				InputDialog.show(QuizAnswerCorrectActivity.this, this);
				break;
				
		case R.id.menu_white_option:
			// Uses the user info and image URL cached by the FooterText handler. The author title
			// is appended only when present.
			ShareUtil.share(QuizAnswerCorrectActivity.this, quizTitle + " - 疯狂奖学金之步步为盈", "案例游戏作者：" + answer.authorName + (TextUtils.isEmpty(answer.authorTitle) ? "" : "  " + answer.authorTitle), userInfo.headImg, shareImageUrl);
			clearCaches();
			break;
		/**QQ分享*/
		case R.id.menu_red_option:
			String shareTitle = quizTitle + " - 疯狂奖学金之步步为盈";
			String shareContent = "案例游戏作者：" + answer.authorName + "  " + answer.authorTitle;
			// This option passes the title, avatar and image but no author line.
			ShareUtil.share(QuizAnswerCorrectActivity.this, shareTitle,userInfo.headImg, shareImageUrl);
			clearCaches();
			break;
			
		/**朋友圈*/
		case R.id.menu_gray_option:
			
			ShareUtil.share(QuizAnswerCorrectActivity.this, quizTitle + " - 疯狂奖学金之步步为盈", "案例游戏作者：" + answer.authorName + (TextUtils.isEmpty(answer.authorTitle) ? "" : "  " + answer.authorTitle), userInfo.headImg, shareImageUrl);
			clearCaches();
			break;
		// Closes the share menu without sharing.
		case R.id.menu_close_option:
			clearCaches();
			break;	
		// Leaves through the same path as the next-quiz button.
		case R.id.mqz_item_left_layout:
			finishWithCleanup();
			break;
		}
		
	}
	
}

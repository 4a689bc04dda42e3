/*
 * Shows the result screen after a live quiz answer. onCreate reads the answer model, the quiz
 * model and the PK flag from the intent and the live info from LiveApi, then builds the views;
 * showResult fills them only when a quiz model came in. On a win the analysis stays hidden behind
 * a paid panel, either VIP-discounted or regular. On a loss the analysis is shown for free. Paying
 * goes through ViewAnswerCallback, which writes the analysis into answerModel and the
 * package-visible views. Sharing waits for a LiveNameResponse on EventBus before the share menu
 * opens.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.api.LiveApi;
import com.zendanix.fingame_android.event.live.LiveNameResponse;
import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.ShareUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.popup.MenuWithoutTopPopup;
import com.jtech.view.JRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuizLiveFinishActivity extends BaseActivity {

	private TextView viewAnswerText, discountPriceText, originalPriceText;
	private LinearLayout titleAttachmentsLayout, viewAnswerLayout, finishLayout, optionDLayout;
	/**
	 * Package-visible, like analysisAttachmentsAdapter, answerAnalysisText, authorInfoText and
	 * answerModel, because ViewAnswerCallback fills them after a paid request.
	 */
	LinearLayout analysisLayout, analysisAttachmentsLayout;
	private LinearLayout vipViewLayout;
	private QuizModel quizModel;
	private JRecyclerView titleAttachmentsView, analysisAttachmentsView;
	private QuizAttachmentAdapter titleAttachmentsAdapter;
	QuizAttachmentAdapter analysisAttachmentsAdapter;
	private TextView titleText, subTitleText, caseAuthorText, performanceText;
	TextView answerAnalysisText, authorInfoText;
	/**
	 * These three lists hold options A to D in that order (index 0 is A). showResult indexes them
	 * by option position, so the order in initViews must stay as it is.
	 */
	private List<ImageView> optionIcons = new ArrayList<ImageView>();
	private List<TextView> optionTexts = new ArrayList<TextView>();
	private List<ImageView> resultIcons = new ArrayList<ImageView>();
	/**
	 * Option texts, built in showResult by appending, so it assumes showResult runs once per
	 * screen.
	 */
	private ArrayList<String> answerList = new ArrayList<String>();
	private ViewHolder resultDialog;
	/**
	 * From the intent's "isPK" extra; when true, the win title and share text leave out the bonus
	 * amount.
	 */
	private boolean isPk;
	/**
	 * 分享内容
	 */
	private String shareContent;
	private LiveModel liveModel;
	private String resultText;
	/**
	 * Comes from the intent's "answer" extra. showResult and onClick read it without a null check.
	 */
	QuizAnswerModel answerModel;

	/**
	 * 付费看答案
	 */
	private void payForAnswer(long quizId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The id is sent as its decimal string, and the signed post goes to the quiz service's
		// payForAnswer action.
		map.put("id", "" + quizId);

		// The callback fills the analysis panel on this activity when the reply arrives.
		ViewAnswerCallback callback = new ViewAnswerCallback(this);
		callback.postSigned("quiz", "payForAnswer", map);
	}

	private void initViews() {
		// This activity is passed twice to the ViewHolder; the title bar's left and right ids,
		// mqz_item_left_layout and mqz_item_right_layout, come back to onClick here.
		resultDialog = new ViewHolder(this, this);
		resultDialog.showRightIconImage(R.drawable.quiz_share);
		performanceText = (TextView) findViewById(R.id.quiz_performance_text);
		titleAttachmentsView = (JRecyclerView) findViewById(R.id.quiz_title_attachments);
		titleText = (TextView) findViewById(R.id.quiz_title_text);
		subTitleText = (TextView) findViewById(R.id.quiz_sub_title_text);
		caseAuthorText = (TextView) findViewById(R.id.quiz_case_author_text);
		viewAnswerText = (TextView) findViewById(R.id.quiz_view_answer_text);
		titleAttachmentsLayout = (LinearLayout) findViewById(R.id.quiz_title_attachments_layout);
		vipViewLayout = (LinearLayout) findViewById(R.id.quiz_vip_view_answer_layout);
		discountPriceText = (TextView) findViewById(R.id.quiz_vip_annual_price_text);
		originalPriceText = (TextView) findViewById(R.id.quiz_final_price_text);

		ImageView optionIcon1 = (ImageView) findViewById(R.id.quiz_option_a_icon);
		ImageView optionIcon2 = (ImageView) findViewById(R.id.quiz_option_b_icon);
		ImageView optionIcon3 = (ImageView) findViewById(R.id.quiz_option_c_icon);
		ImageView optionIcon4 = (ImageView) findViewById(R.id.quiz_option_d_icon);

		optionIcons.add(optionIcon1);
		optionIcons.add(optionIcon2);
		optionIcons.add(optionIcon3);
		optionIcons.add(optionIcon4);

		TextView optionText1 = (TextView) findViewById(R.id.quiz_option_a_text);
		TextView optionText2 = (TextView) findViewById(R.id.quiz_option_b_text);
		TextView optionText3 = (TextView) findViewById(R.id.quiz_option_c_text);
		TextView optionText4 = (TextView) findViewById(R.id.quiz_option_d_text);

		optionTexts.add(optionText1);
		optionTexts.add(optionText2);
		optionTexts.add(optionText3);
		optionTexts.add(optionText4);

		ImageView resultIcon1 = (ImageView) findViewById(R.id.quiz_option_a_result_icon);
		ImageView resultIcon2 = (ImageView) findViewById(R.id.quiz_option_b_result_icon);
		ImageView resultIcon3 = (ImageView) findViewById(R.id.quiz_option_c_result_icon);
		ImageView resultIcon4 = (ImageView) findViewById(R.id.quiz_option_d_result_icon);

		resultIcons.add(resultIcon1);
		resultIcons.add(resultIcon2);
		resultIcons.add(resultIcon3);
		resultIcons.add(resultIcon4);

		optionDLayout = (LinearLayout) findViewById(R.id.quiz_option_d_layout);

		analysisLayout = (LinearLayout) findViewById(R.id.quiz_answer_analysis_layout);
		authorInfoText = (TextView) findViewById(R.id.quiz_analysis_author_text);
		answerAnalysisText = (TextView) findViewById(R.id.quiz_answer_analysis_text);
		analysisAttachmentsLayout = (LinearLayout) findViewById(R.id.quiz_analysis_attachments_layout);
		analysisAttachmentsView = (JRecyclerView) findViewById(R.id.quiz_answer_analysis_attachments_view);

		viewAnswerLayout = (LinearLayout) findViewById(R.id.quiz_view_answer_layout);
		finishLayout = (LinearLayout) findViewById(R.id.quiz_finish_layout);
		
		viewAnswerLayout.setOnClickListener(this);
		finishLayout.setOnClickListener(this);
		vipViewLayout.setOnClickListener(this);

		// Both attachment strips scroll horizontally and have load-more turned off; the two
		// adapters are set up the same way.
		LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
		layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
		titleAttachmentsView.setLayoutManager(layoutManager1);
		titleAttachmentsView.setLoadMore(false);
		titleAttachmentsAdapter = new QuizAttachmentAdapter(this);
		titleAttachmentsAdapter.e(0);
		titleAttachmentsAdapter.d(0);
		titleAttachmentsView.setAdapter(titleAttachmentsAdapter);

		LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
		layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		analysisAttachmentsView.setLayoutManager(layoutManager2);
		analysisAttachmentsView.setLoadMore(false);
		analysisAttachmentsAdapter = new QuizAttachmentAdapter(this);
		analysisAttachmentsAdapter.e(0);
		analysisAttachmentsAdapter.d(0);
		analysisAttachmentsView.setAdapter(analysisAttachmentsAdapter);

		// showResult also reads answerModel, so any caller that passes a quiz model must pass an
		// answer model too.
		if (quizModel != null) {
			showResult();
		}
	}

	private void showResult() {
		boolean correct = answerModel.correct;
		// Builds the participation line, with the player count and the win rate of correctCnt over
		// exerciseCnt. The font tags colour both numbers once Html.fromHtml renders them.
		String orig = "该游戏已被<font color='#eb4e61'>" + answerModel.quizPerformance.exerciseCnt + "人</font>参与，累计胜率<font color='#eb4e61'> "
				+ NumberUtil.percentString(answerModel.quizPerformance.correctCnt, answerModel.quizPerformance.exerciseCnt) + "</font>";
		performanceText.setText(Html.fromHtml(orig));

		if (correct) {
			// A vipFlg of 1 shows the VIP panel and hides the regular one; any other value shows
			// the regular panel only.
			if (answerModel.vipFlg == 1) {
				vipViewLayout.setVisibility(View.VISIBLE);
				viewAnswerLayout.setVisibility(View.GONE);
			} else {
				vipViewLayout.setVisibility(View.GONE);
				viewAnswerLayout.setVisibility(View.VISIBLE);
			}
			resultText = "游戏胜利";
			if (isPk) {
				resultDialog.setTitle("游戏胜利");
			} else {
				// Outside PK mode the win title adds the scholarship bonus, formatted with two
				// decimals by NumberUtil.
				resultDialog.setTitle("游戏胜利,获得奖学金"+NumberUtil.formatTwoDecimals(answerModel.winBonus)+"元");
			}
			if (answerModel.vipFlg == 1) {
				discountPriceText.setText("花费" + answerModel.viewAnswerDiscountMoney + "元查看答案解析");
				originalPriceText.setText("原价:" + answerModel.viewAnswerMoney + "元");
				// OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags while striking out
				// the original price.
				originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				viewAnswerText.setText("花费" + answerModel.viewAnswerMoney + "元查看答案解析");
			}
			// On a win the analysis stays hidden until it is paid for and ViewAnswerCallback opens
			// it.
			analysisLayout.setVisibility(View.GONE);
			resultDialog.setContainerBackground(R.color.light_green);
		} else {
			resultDialog.setContainerBackground(R.color.quiz_result_lose);
			resultText = "游戏失败";
			resultDialog.setTitle("游戏失败");
			// 免费查看解析
			viewAnswerText.setText("免费查看答案解析");
			viewAnswerText.setVisibility(View.GONE);
			// The attachments are bound only when there is analysis text; the text itself is set
			// again further down either way.
			if (!TextUtils.isEmpty(answerModel.answerAnalysis)) {
				answerAnalysisText.setText(answerModel.answerAnalysis);
				List attachments = answerModel.analysisAttachments;
				if (attachments == null || attachments.size() == 0) {
					analysisAttachmentsLayout.setVisibility(View.GONE);
				} else {
					analysisAttachmentsLayout.setVisibility(View.VISIBLE);
					analysisAttachmentsAdapter.a(attachments);
				}
			}
			if (TextUtils.isEmpty(answerModel.authorTitle)) {
				authorInfoText.setText(answerModel.authorName);
			} else {
				authorInfoText.setText(answerModel.authorName + "  " + answerModel.authorTitle);
			}
			answerAnalysisText.setText(answerModel.answerAnalysis);
			analysisLayout.setVisibility(View.VISIBLE);
			viewAnswerLayout.setVisibility(View.GONE);
		}
		// The quiz title, sub-title, author and attachments are filled in for both outcomes.
		titleText.setText(quizModel.title);
		subTitleText.setText(quizModel.subTitle);
		// The author line is left untouched when the quiz has no author name.
		if (!TextUtils.isEmpty(quizModel.authorName)) {
			if (TextUtils.isEmpty(quizModel.authorTitle)) {
				caseAuthorText.setText("案例提供者  " + quizModel.authorName);
			} else {
				caseAuthorText.setText("案例提供者  " + quizModel.authorName + "  " + quizModel.authorTitle);
			}
		}
		// Title attachments
		List titleAttachments = quizModel.titleAttachments;
		if (titleAttachments == null || titleAttachments.size() == 0) {
			titleAttachmentsLayout.setVisibility(View.GONE);
		} else {
			titleAttachmentsLayout.setVisibility(View.VISIBLE);
			titleAttachmentsAdapter.a(titleAttachments);
		}
		// options
		String answer1 = quizModel.answer1;
		String answer2 = quizModel.answer2;
		String answer3 = quizModel.answer3;
		String answer4 = quizModel.answer4;
		answerList.add(answer1);
		answerList.add(answer2);
		answerList.add(answer3);
		// A count of 3 in answerModel hides option D. The fourth text is appended only when that
		// count is not 3 and quizModel.answerCnt is 4.
		if (answerModel.answerCnt == 3) {
			optionDLayout.setVisibility(View.GONE);
		} else {
			if (quizModel.answerCnt == 4) {
				answerList.add(answer4);
			}
		}
		// 正确的答案
		int resultOrd = answerModel.correctAnswer;
		// The loop runs to answerModel.answerCnt and reads answerList at each index, so the list
		// must hold that many texts.
		for (int i = 0; i < answerModel.answerCnt; i++) {
			if (i == resultOrd - 1) {
				resultIcons.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_choice_yes));
				optionTexts.get(i).setTextColor(getResources().getColor(R.color.baby_pink));
			}
			optionTexts.get(i).setText(answerList.get(i));
		}
	}

	/**
	 * 解析面板
	 */
	public void showAnalysisPanel() {
		// Both pay panels are hidden, so the analysis cannot be requested a second time. This runs
		// from onClick and from ViewAnswerCallback.
		analysisLayout.setVisibility(View.VISIBLE);
		vipViewLayout.setVisibility(View.GONE);
		viewAnswerLayout.setVisibility(View.GONE);
	}

	@Override
	public void finishWithCleanup() {
		// Tells listeners that this quiz, identified by uuid, has finished. Sent only when
		// quizModel is present.
		if (quizModel != null) {
			Intent intent = new Intent("quiz_finish");
			intent.putExtra("uuid", quizModel.uuid);
			sendBroadcast(intent);
		}
		super.finishWithCleanup();
	}

	@Override
	public void onClick(View v) {
		// The share-menu ids and the title bar's ids are handled here too, because this activity is
		// passed as their click listener.
		int id = v.getId();
		switch (id) {
		case R.id.quiz_finish_layout:
			finishWithCleanup();
			break;
		case R.id.quiz_view_answer_layout:
			// Analysis already present (a loss, or an earlier paid request) is shown straight
			// away. Otherwise a paid request is sent.
			if (!TextUtils.isEmpty(answerModel.answerAnalysis)) {
				showAnalysisPanel();
			} else {
				// 获取
				if (quizModel != null) {
					// The request uses quizInstanceId, while the finish broadcast uses the quiz
					// uuid.
					payForAnswer(quizModel.quizInstanceId);
				}
			}
			break;
		case R.id.quiz_vip_view_answer_layout:
			if (!TextUtils.isEmpty(answerModel.answerAnalysis)) {
				showAnalysisPanel();
			} else {
				// 获取
				if (quizModel != null) {
					payForAnswer(quizModel.quizInstanceId);
				}
			}
			break;
		case R.id.mqz_item_right_layout:
			// This only starts the share. The menu opens later in onEventMainThread, when a
			// LiveNameResponse with code 0 arrives.
			if (liveModel != null) {
				LiveApi.getInstance().shareLiveDirect(liveModel.id);
			}
			break;
		case R.id.menu_gray_option:
			if (liveModel != null) {
				// The share text depends on the result. A win with a positive bonus outside PK
				// names the bonus. Any other win gets a plain win line, and a loss gets an invite
				// to team up and try again. This grey option adds a line built from the anchor's
				// name and title and the live description.
				ShareUtil.share(
						this,
						answerModel.correct ? (answerModel.winBonus > 0 ? (!isPk ? ("我在"+liveModel.anchor.anchorName+"的直播中参与游戏获胜赢得奖学金数"+  NumberUtil.formatTwoDecimals(answerModel.winBonus )+"元") :  ("我在"+liveModel.anchor.anchorName+"的直播中参与游戏获胜")):("我在"+liveModel.anchor.anchorName+"的直播中参与游戏获胜")):	("我在"+liveModel.anchor.anchorName+"的直播中参与游戏不小心失手了,快来跟我联手再战"), liveModel.anchor.anchorName + "- "
								+ liveModel.anchor.anchorTitle + "| " + liveModel.liveDescription, "",
						shareContent, 2, "" + liveModel.id);
				MenuWithoutTopPopup.dismiss();	
			}
			break;
		case R.id.menu_red_option:
			if (liveModel != null) {
				// Same share text as the grey option, but an empty string takes the place of the
				// anchor and description line.
				ShareUtil.share(
						this,
						answerModel.correct ? (answerModel.winBonus > 0 ? (!isPk ? ("我在"+liveModel.anchor.anchorName+"的直播中参与游戏获胜赢得奖学金数"+  NumberUtil.formatTwoDecimals(answerModel.winBonus )+"元") :  ("我在"+liveModel.anchor.anchorName+"的直播中参与游戏获胜")):("我在"+liveModel.anchor.anchorName+"的直播中参与游戏获胜")):	("我在"+liveModel.anchor.anchorName+"的直播中参与游戏不小心失手了,快来跟我联手再战"), "",
						shareContent, 2, "" + liveModel.id);
				MenuWithoutTopPopup.dismiss();
			}

			break;
		case R.id.mqz_item_left_layout:
			finishWithCleanup();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before setContentView and initViews, because initViews ends by
		// calling showResult, which needs them.
		Intent intent = getIntent();
		answerModel = (QuizAnswerModel) intent.getSerializableExtra("answer");
		quizModel = (QuizModel) intent.getSerializableExtra("quizModel");
		isPk = intent.getBooleanExtra("isPK", false);
		// liveModel can be null, and every share branch in onClick checks for that before using
		// it.
		liveModel = LiveApi.getLiveInfo();
		setContentView(R.layout.quiz_live_finish_layout);
		initViews();
		// Registration happens after the views exist, since the event handler opens a menu
		// anchored on titleText.
		EventBus.getDefault().register(this); // 注册 EventBus
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this); // 去掉EventBus注册
	}

	/**
	 * 获取到分享的类目
	 */
	public void onEventMainThread(LiveNameResponse response) {
		if (response.code == 0) {
			shareContent = response.name;
			MenuWithoutTopPopup.show(titleText, this, this);
		}
	}

}

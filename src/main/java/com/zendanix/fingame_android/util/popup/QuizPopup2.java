/*
 * Shows a full-screen true/false quiz card that switches between a question state and an answer
 * state. show inflates the layout, caches views in static fields, sets up a horizontal attachment
 * list and the option listeners, then calls showQuestion. showQuestion resets the card to the
 * question layout and calls bindQuiz, which fills the texts and queues the first countdown message
 * on timerHandler. showAnswer removes that pending message and reveals the result. activity and
 * quizModel are static and read by both states, so show must run before either is used.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter3.QuizAttachmentAdapter;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.model.quiz.QuizAttachmentModel;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.widget.QuizScrollView;
import com.jtech.view.JRecyclerView;

import java.util.ArrayList;

public class QuizPopup2 {
	public static PopupWindow popupWindow;
	static QuizModel quizModel;
	static Activity activity;
	private static TextView authorText, authorTitleText, bonusText, statusText, subTitleText;
	private static ImageView resultIcon, optionAImage, optionBImage;
	private static LinearLayout optionsLayout, optionAContainer, optionBContainer, resultLayout, footerLayout, attachmentsLayout;
	public static LinearLayout rootLayout;
	static TextView timeText;
	private static QuizScrollView scrollView;
	private static JRecyclerView attachmentList;
	private static QuizAttachmentAdapter attachmentAdapter;

	/**
	 * Hides only option A's container, and does nothing before show has assigned it.
	 */
	public static void hide() {
		if (optionAContainer != null) {
			optionAContainer.setVisibility(View.GONE);
		}
	}

	public static void show(View parent, Activity activity, View.OnClickListener clickListener, QuizModel quiz, boolean hasOptions) {
		quizModel = quiz;
		QuizPopup2.activity = activity;
		View root = LinearLayout.inflate(activity, R.layout.popup_quiz2, null);
		popupWindow = new PopupWindow(root, -1, -1, false);
		popupWindow.setOutsideTouchable(true);
		rootLayout = (LinearLayout) root.findViewById(R.id.quiz_item_root);
		// The window is shown before its views are looked up and bound; gravity 17 is
		// Gravity.CENTER.
		popupWindow.showAtLocation(parent, 17, 0, 0);
		scrollView = (QuizScrollView) root.findViewById(R.id.card_content_scroll);
		authorText = (TextView) root.findViewById(R.id.card_author_name_text);
		authorTitleText = (TextView) root.findViewById(R.id.card_author_title_text);
		timeText = (TextView) root.findViewById(R.id.time_text);
		statusText = (TextView) root.findViewById(R.id.result_type_text);
		bonusText = (TextView) root.findViewById(R.id.bonus_text);
		subTitleText = (TextView) root.findViewById(R.id.sub_title_text);
		resultIcon = (ImageView) root.findViewById(R.id.result_icon_image);
		optionAImage = (ImageView) root.findViewById(R.id.option_a_image);
		optionBImage = (ImageView) root.findViewById(R.id.option_b_image);
		optionsLayout = (LinearLayout) root.findViewById(R.id.card_options_layout);
		optionAContainer = (LinearLayout) root.findViewById(R.id.option_a_container);
		attachmentsLayout = (LinearLayout) root.findViewById(R.id.attachments_layout);
		attachmentList = (JRecyclerView) root.findViewById(R.id.attachment_recycler_view);
		optionBContainer = (LinearLayout) root.findViewById(R.id.option_b_container);
		resultLayout = (LinearLayout) root.findViewById(R.id.card_result_layout);
		footerLayout = (LinearLayout) root.findViewById(R.id.card_footer_layout);
		PopupAnimator popupAnimator = new PopupAnimator();
		scrollView.smoothScrollTo(0, 20);
		optionAImage.setOnClickListener(clickListener);
		optionBImage.setOnClickListener(clickListener);
		// One listener serves both option images and both containers, so it must distinguish them
		// by the clicked view.
		optionAContainer.setOnClickListener(clickListener);
		optionBContainer.setOnClickListener(clickListener);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 支持方向
		attachmentList.setLayoutManager(linearLayoutManager);
		attachmentList.setLoadMore(false);
		attachmentAdapter = new QuizAttachmentAdapter(activity);
		attachmentAdapter.e(0);
		attachmentAdapter.d(0);
		attachmentList.setAdapter(attachmentAdapter);
		// Called only after every view is found, because showQuestion touches most of them and
		// reads resources through the activity stored above.
		showQuestion(quiz);
		// When hasOptions is false, only option A's container is hidden; option B stays visible.
		if (!hasOptions) {
			hide();
		}
		popupAnimator.showScaleIn(rootLayout);
	}

	public static void showAnswer(QuizAnswerModel answer) {
		// Removes any pending countdown message (what 10001) that bindQuiz queued.
		timerHandler.removeMessages(10001);
		statusText.setText(activity.getResources().getString(R.string.result));
		resultLayout.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the space of the options, so the result takes their place without the
		// card height changing.
		optionsLayout.setVisibility(View.INVISIBLE);
		resultIcon.setVisibility(View.VISIBLE);
		footerLayout.setVisibility(View.VISIBLE);
		optionAImage.setClickable(false);
		optionBImage.setClickable(false);
		// correctAnswer 1 marks option A as right and 2 marks option B. For example, a correct
		// answer with correctAnswer 2 shows true_neutral on A and false_correct on B. Any other
		// value keeps the highlight drawables from showQuestion.
		if (answer.correct) {
			resultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.success));
			if (answer.correctAnswer == 1) {
				optionAImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.true_correct));
				optionBImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.false_neutral));
			} else if (answer.correctAnswer == 2) {
				optionAImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.true_neutral));
				optionBImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.false_correct));
			}
		} else {
			resultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.failure));
			if (answer.correctAnswer == 1) {
				optionAImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.true_neutral));
				optionBImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.false_incorrect));
			} else if (answer.correctAnswer == 2) {
				optionAImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.true_incorrect));
				optionBImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.false_neutral));
			}
		}
		bonusText.setText("+¥" + answer.winBonus);
	}

	/**
	 * Shared static handler that receives the countdown messages with what 10001.
	 */
	static Handler timerHandler = new QuizTimerHandler();

	public static void bindQuiz(QuizModel quiz) {
		quizModel = quiz;
		// Starts the countdown: timeText shows the full limit now, and a message carrying the next
		// value arrives after 1 s. For example, allowedTime 30 shows 30 and queues arg1 29.
		Message message = new Message();
		message.what = 10001;
		message.arg1 = quiz.allowedTime - 1;
		timerHandler.sendMessageDelayed(message, 1000);
		timeText.setText("" + quiz.allowedTime);
		if (quiz.authorName == null) {
			authorText.setText("");
		} else {
			authorText.setText(quiz.authorName);
		}
		// Hides an empty author title. showQuestion sets the view VISIBLE first, so each quiz
		// decides its visibility afresh.
		if (!TextUtils.isEmpty(quiz.authorTitle)) {
			authorTitleText.setText(quiz.authorTitle);
		} else {
			authorTitleText.setVisibility(View.GONE);
		}
		bonusText.setText("+¥" + quiz.expectedBonus);
		subTitleText.setText(quiz.subTitle);
		ArrayList<QuizAttachmentModel> titleAttachments = quiz.titleAttachments;
		// titleAttachments must be non-null. An empty list hides the attachment row; otherwise the
		// list goes to the adapter.
		if (titleAttachments.size() == 0) {
			attachmentsLayout.setVisibility(View.GONE);
		} else {
			attachmentsLayout.setVisibility(View.VISIBLE);
			attachmentAdapter.a(titleAttachments);
		}
	}

	public static void showQuestion(QuizModel quiz) {
		// Clears any tick still pending before bindQuiz queues a new one, so no message from an
		// earlier quiz stays queued beside it.
		timerHandler.removeMessages(10001);
		// Restores the question state and undoes showAnswer: result views hidden, options visible
		// and clickable, highlight drawables back on both images.
		authorTitleText.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.INVISIBLE);
		optionsLayout.setVisibility(View.VISIBLE);
		resultIcon.setVisibility(View.INVISIBLE);
		footerLayout.setVisibility(View.GONE);
		statusText.setText(activity.getResources().getString(R.string.quiz));
		optionAImage.setClickable(true);
		optionBImage.setClickable(true);
		optionAImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.true_highlight));
		optionBImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.false_highlight));
		bindQuiz(quiz);
	}

	/**
	 * Returns false before the first show, while popupWindow is still null.
	 */
	public static boolean isShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * Animated dismiss through PopupAnimator.dismissWithDelay, using the rootLayout from the
	 * latest show.
	 */
	public static void dismiss() {
		new PopupAnimator().dismissWithDelay(popupWindow, rootLayout);
	}
}

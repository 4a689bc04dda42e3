/*
 * Shows a full-screen quiz statistics popup and fills it with win, loss, win-rate and earnings
 * text from a QuizStaticModel. show inflates the layout, caches the views statically, scales in
 * the frame, makes a tap on the content area close it, then calls bindStats. bindStats switches
 * between an empty layout and the stats layout depending on whether any quiz was answered. dismiss
 * animates the same frame out, so it relies on show having run.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.userperformance.QuizStaticModel;
import com.zendanix.fingame_android.util.NumberUtil;

/**
 * 答题统计的popupWindow层, 显示胜负场数, 胜率和赚取金额
 */
public class QuizStatsPopup {

	private static FrameLayout statsFrame;
	private static LinearLayout contentLayout;
	private static LinearLayout winLayout;
	private static LinearLayout emptyLayout;
	private static TextView winText;
	private static TextView loseText;
	private static TextView winRateText;
	private static TextView earningsText;
	
	// popupWindow, 设置为public, 方便别的类引用时候方便
	public static PopupWindow popupWindow;
	
	// 显示popupWindow
	public static void show(View popupAnchor, Context context, OnClickListener returnListener, QuizStaticModel model) {
		View inflaterView = LinearLayout.inflate(context, R.layout.quiz_stats_popup, null);
		popupWindow = new PopupWindow(inflaterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		popupWindow.setOutsideTouchable(true);
		
		statsFrame = (FrameLayout) inflaterView.findViewById(R.id.quiz_stats_frame);
		contentLayout = (LinearLayout) inflaterView.findViewById(R.id.quiz_stats_main_content);
		winLayout = (LinearLayout) inflaterView.findViewById(R.id.quiz_win_layout);
		emptyLayout = (LinearLayout) inflaterView.findViewById(R.id.quiz_empty_layout);
		winText = (TextView) inflaterView.findViewById(R.id.quiz_win_text);
		loseText = (TextView) inflaterView.findViewById(R.id.quiz_lose_text);
		winRateText = (TextView) inflaterView.findViewById(R.id.quiz_win_rate_text);
		earningsText = (TextView) inflaterView.findViewById(R.id.quiz_earning_text);
		
		popupWindow.showAtLocation(popupAnchor, Gravity.NO_GRAVITY, 0, 0);
		new PopupAnimator().showScaleIn(statsFrame);
		
		// A tap anywhere on the main content closes the popup through QuizStatsCloseListener.
		contentLayout.setOnClickListener(new QuizStatsCloseListener());
		bindStats(model);
	}
	
	/**
	 * 数据绑定
	 * @param model 答题统计
	 */
	private static void bindStats(QuizStaticModel model) {
		// failCnt is read on its own rather than derived as totalNum minus correctNum, so both
		// counts show exactly what the model holds.
		int correctNum = model.correctNum;
		int totalNum = model.totalNum;
		int failCnt = model.failCnt;
		double bonusAmt = model.bonusAmt;
		
		// 得分提示文字
		Spanned winSpanned;
		Spanned loseSpanned;
		Spanned rateSpanned;
		Spanned earningSpanned;
		// With totalNum 0 only the win and loss texts get dashes; the rate and earnings texts are
		// not set in this case.
		if (totalNum == 0) {  // 如果根本没有答题, 显示空白布局
			emptyLayout.setVisibility(View.VISIBLE);
			winLayout.setVisibility(View.GONE);
			winText.setText(Html.fromHtml(" <font color='#eb4e61'>" + "--" + "</font> 胜"));
			loseText.setText(Html.fromHtml(" <font color='#4ad595'>" + "--" + "</font> 负"));	
		} else {  // 如果有数据, 显示数据
			emptyLayout.setVisibility(View.GONE);
			winLayout.setVisibility(View.VISIBLE);
			String winText2;
			String loseText2;
			// 如果超过1000则显示为以1000为单位
			if (correctNum < 1000) {
				winText2 = " <font color='#eb4e61'>" + correctNum + "</font> 胜";
			} else {
				winText2 = " <font color='#eb4e61'>" + NumberUtil.formatOneDecimal((double)correctNum/1000) + "k" + "</font> 胜";
			}
			if (failCnt < 1000) {
				loseText2 = " <font color='#4ad595'>" + failCnt + "</font> 负";
			} else {
				loseText2 = " <font color='#4ad595'>" + NumberUtil.formatOneDecimal((double)failCnt/1000) + "k" + "</font> 负";
			}
			// totalNum is nonzero in this branch, and the double cast keeps the fraction: 7
			// correct out of 20 gives 0.35 times 100, so 35 goes to formatTwoDecimals, where
			// integer division would have given 0.
			String rateText2 = "胜率: <font color='#eb4e61'>" + NumberUtil.formatTwoDecimals((double)correctNum/totalNum*100) + "%</font> ";
			String earningText2 = "赚取: <font color='#eb4e61'>" + NumberUtil.formatTwoDecimals(bonusAmt) + "元</font> ";
			winSpanned = Html.fromHtml(winText2);
			loseSpanned = Html.fromHtml(loseText2);
			rateSpanned = Html.fromHtml(rateText2);
			earningSpanned = Html.fromHtml(earningText2);
			winText.setText(winSpanned);
			loseText.setText(loseSpanned);
			winRateText.setText(rateSpanned);
			earningsText.setText(earningSpanned);
		}
	}
	
	public static boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}
	
	public static void dismiss() {
		new PopupAnimator().dismissWithDelay(popupWindow, statsFrame);
	}
}

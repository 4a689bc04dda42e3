/*
 * Shows the index-guess popup, fills it from a GetOneIndexModel and keeps the shown index value
 * updated while it is open. show inflates the layout, caches its views in static fields, binds the
 * model and wires the submit and dismiss listeners. bindModel queues a what-1 message that
 * RefreshHandler turns into a request, and RefreshIndexCallback applies the reply through
 * updateIndexValue and queues the next one, giving a refresh about every five seconds. The static
 * views are shared with GuessSubmitListener, so only one popup's state lives here at a time, and
 * dismiss or the dismiss listener removes pending what-1 messages.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.guess.CurrIndexModel;
import com.zendanix.fingame_android.model.guess.GetOneIndexModel;
import com.zendanix.fingame_android.util.NumberUtil;
import com.zendanix.fingame_android.util.TimeFormatter;

/**
 * 指数竞猜界面
 */
public class IndexGuessPopup {
	
	private static LinearLayout topLayout;
	private static LinearLayout contentLayout;
	private static ImageView trendIcon;
	/**
	 * GuessSubmitListener parses this text as the guess value, so it must hold a number.
	 */
	static TextView indexValueText;
	private static TextView changeText;
	private static TextView dateText;
	private static TextView submitButton;
	private static TextView bonusText;
	/**
	 * Pre-filled with the current index value by bindModel; GuessSubmitListener rejects the
	 * submission when it is empty.
	 */
	static EditText predictInput;
	/**
	 * GuessSubmitListener requires this text to be 10 to 500 characters long.
	 */
	static EditText opinionInput;
	
	public static PopupWindow popupWindow;

	/**
	 * Source of colors and drawables in updateIndexValue and bindModel; set only by show, so those
	 * methods need show to have run.
	 */
	private static Activity activity;
	// 动态刷新指数值
	static RefreshHandler refreshHandler = new RefreshHandler();
	
	/**
	 * 显示popupwindow
	 * @param anchor 相当于container
	 * @param submitListener 提交竞猜按钮监听
	 * @param model 数据绑定
	 * @param indexId 提交竞猜时使用的id
	 */
	public static void show(final Activity activity, View anchor, OnClickListener submitListener, GetOneIndexModel model, long indexId) {
		// Stored before bindModel runs, since bindModel and updateIndexValue read resources
		// through it.
		IndexGuessPopup.activity = activity;
		
		View inflaterView = LinearLayout.inflate(activity, R.layout.index_popup, null);
		// The final true makes the window focusable, which lets the EditText inputs take keyboard
		// focus.
		popupWindow = new PopupWindow(inflaterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);

		IndexGuessPopup.activity = activity;
		
		topLayout = (LinearLayout) inflaterView.findViewById(R.id.index_top_layout);
		contentLayout = (LinearLayout) inflaterView.findViewById(R.id.index_content_layout);
		
		trendIcon = (ImageView) inflaterView.findViewById(R.id.index_content_trend_icon);
		indexValueText = (TextView) inflaterView.findViewById(R.id.index_content_trend_value_text);
		changeText = (TextView) inflaterView.findViewById(R.id.index_content_trend_change_text);
		dateText = (TextView) inflaterView.findViewById(R.id.index_date_text);
		submitButton = (TextView) inflaterView.findViewById(R.id.index_content_submit_text);
		bonusText = (TextView) inflaterView.findViewById(R.id.index_bonus_text);
		predictInput = (EditText) inflaterView.findViewById(R.id.index_predict_input);
		opinionInput = (EditText) inflaterView.findViewById(R.id.index_opinion_input);
		submitButton.setOnClickListener(submitListener);
		
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
		new PopupAnimator().showScaleIn(contentLayout);
		
		// Binding sets the texts and queues the first refresh five seconds out.
		bindModel(model);
		// Replaces the submitListener set above, so taps on the submit button run
		// GuessSubmitListener's checks and commit.
		submitButton.setOnClickListener(new GuessSubmitListener(activity, indexId, model));
		// Closing the window by any path clears pending refresh messages through
		// GuessDismissListener.
		popupWindow.setOnDismissListener(new GuessDismissListener()); 
	}
	
	/**
	 * 更新指数值
	 * @param currIndexModel 当前指数的model, 包含涨跌百分比和当前的指数值
	 */
	public static void updateIndexValue(CurrIndexModel currIndexModel) {
		// Both texts are colored and the arrow chosen by the sign of increasePer, with zero
		// counted as a rise: 1.25 shows +1.25% in the rise color with the up arrow, 0.0 shows
		// +0.0% the same way, and -0.5 shows -0.5% in the fall color, its minus coming from the
		// number itself.
		double newVal = currIndexModel.indexVal;
		double ratio = currIndexModel.increasePer;
		// 首先设置新的指数值
		indexValueText.setText(NumberUtil.formatTwoDecimals(newVal));
		// 然后设置涨跌比例
		if (ratio >= 0) {
			changeText.setText("+" + currIndexModel.increasePer + "%");
			changeText.setTextColor(activity.getResources().getColor(R.color.index_rise));
			indexValueText.setTextColor(activity.getResources().getColor(R.color.index_rise));
			trendIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.index_arrow_up));
		} else {
			changeText.setText(currIndexModel.increasePer + "%");
			changeText.setTextColor(activity.getResources().getColor(R.color.index_fall));
			indexValueText.setTextColor(activity.getResources().getColor(R.color.index_fall));
			trendIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.index_arrow_down));
		}
	}
	
	/**
	 * 数据绑定
	 * @param one 指数model, 不能为空, 必须包含的字段: 日期, 指数名称, 涨跌百分比, 当前指数值, 胜利用户数量, 最小奖金, 最大奖金
	 */
	public static void bindModel(GetOneIndexModel one) {
		// The heading is 预测, the guessDate formatted as yyyy年MM月dd日, 的, then the index name.
		String startWording = "预测";
		String endWording = "的";
		String dateWording = TimeFormatter.formatTimestamp(one.guessDate, "yyyy年MM月dd日");
		String indexName = one.indexName;
		// 指数语句, 预测今日的xx指数
		String guessWording = startWording + dateWording + endWording + indexName;
		dateText.setText(guessWording);
		// 设置趋势icon, 看是涨还是跌
		double increasePer = one.increasePer;
		// This uses a strict greater-than, but updateIndexValue below redraws the arrow with
		// greater-or-equal, so for a change of exactly zero the up arrow is what finally shows.
		if (increasePer > 0) {
			trendIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.index_arrow_up));
		} else {
			trendIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.index_arrow_down));
		}
		
		double indexVal = one.indexVal;
		// Both fields get the raw double text, such as 3245.6; updateIndexValue then rewrites
		// indexValueText through formatTwoDecimals, while the prediction input keeps the raw form.
		predictInput.setText(indexVal + "");
		indexValueText.setText(indexVal + "");

		// 设置奖金提示语句
		int winUserCnt = one.winUserCnt;
		double maxBonus = one.maxBonus;
		double minBonus = one.minBonus;
		// 奖金提示文字
		Spanned bonusSpanned = Html.fromHtml("请您认真填写靠谱观点，最精准的"+winUserCnt+"位用户将分得"
				+ "<font color=\"#eb4e61\">" + NumberUtil.formatTwoDecimals(minBonus) + "~" 
				 + NumberUtil.formatTwoDecimals(maxBonus) + "元"
				 + "</font>不等的奖学金");
		// Html.fromHtml turns the font tag into a colored span around the min~max bonus range,
		// while the winner count stays in the normal color.
		bonusText.setText(bonusSpanned);
		// 更新指数值
		CurrIndexModel model = new CurrIndexModel();
		// The first display goes through the same formatting and coloring as later refreshes by
		// building a CurrIndexModel from the bound model.
		model.increasePer = one.increasePer;
		model.indexVal = one.indexVal;
		model.id = one.id;
		updateIndexValue(model);
		// 发送消息刷新
		Message msg = refreshHandler.obtainMessage();
		// what 1 is the code that dismiss and GuessDismissListener remove; RefreshHandler reads
		// the id back with getLong.
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putSerializable("id", one.id);
		msg.setData(bundle);
		refreshHandler.sendMessageDelayed(msg, 5000);  // 设置5秒后发送消息刷新值
	}
	
	public static boolean isShowing() {
		// Needs show to have run, since popupWindow is assigned only there.
		return popupWindow.isShowing();
	}
	
	public static void dismiss() {
		// Queued refresh messages are removed before the animated close starts; topLayout is the
		// view animated out.
		refreshHandler.removeMessages(1);
		new PopupAnimator().dismissWithDelay(popupWindow, topLayout);
	}
	
}

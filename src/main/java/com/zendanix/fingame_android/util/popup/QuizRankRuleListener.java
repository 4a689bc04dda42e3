/*
 * Shows a centered toast with the player's own standing from the rank model: rank, score, and
 * correct and wrong answer counts, one per line.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendanix.fingame_android.model.live.GetQuizRankInLiveModel;
import com.zendanix.fingame_android.util.ToastUtil;

final class QuizRankRuleListener implements OnClickListener  {
	
	final Activity activity;
	final GetQuizRankInLiveModel model;
	
	QuizRankRuleListener(Activity activity, GetQuizRankInLiveModel model) {
		this.activity = activity;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		// 点击'查看我的积分'时出现的气泡
		StringBuffer stringBuffer = new StringBuffer();
		// The model must carry a non-null userPerformance; the three parts are joined with
		// newlines into one toast text.
		stringBuffer.append("您当前的名次:" + model.userPerformance.rankNum);
		stringBuffer.append("\n您的积分:" + model.userPerformance.score + "分");
		stringBuffer.append("\n您的答题次数:正确:" + model.userPerformance.correctNum + ";错误:" + model.userPerformance.failNum);
		ToastUtil.showCenteredToast(activity, stringBuffer.toString());
	}
}

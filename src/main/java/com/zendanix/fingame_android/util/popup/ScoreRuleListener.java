/*
 * Shows a centered toast stating the fixed scoring rule: points come from two game modes, with 10
 * for a win and 1 for a loss.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendanix.fingame_android.util.ToastUtil;

final class ScoreRuleListener implements OnClickListener {
	
	final Activity activity;
	
	ScoreRuleListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showCenteredToast(activity, "积分构成由步步为盈游戏积分和案例PK游戏积分组成，胜利一局获10积分，失败一局获1积分");
	}
}

/*
 * Handles taps on a result row's hide icon. For a model with gameType 0, it shows a toast through
 * ToastUtil, passing adapter.f(). Other game types do nothing.
 */
package com.zendanix.fingame_android.adapter3;

import android.view.View;

import com.zendanix.fingame_android.model.userperformance.UserPerformanceModel;
import com.zendanix.fingame_android.util.ToastUtil;

class UserPerformanceClickListener implements View.OnClickListener {
	final UserPerformanceAdapter adapter;
	final UserPerformanceModel model;

	UserPerformanceClickListener(UserPerformanceAdapter adapter, UserPerformanceModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		if(model.gameType == 0) {
			ToastUtil.showToast(adapter.f(), "隐藏游戏—灵光一闪 ");
		}
	}
}

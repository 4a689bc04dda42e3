package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;

class ReeditQuizPermissionCallback extends com.anthonycr.grant.b {
	final QuizMyAddDetailActivity activity;

	ReeditQuizPermissionCallback(QuizMyAddDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String permission) {
	}

	@Override
	public void a() {
		Intent intent = new Intent();
		
		intent.putExtra("uuid", activity.quiz.uuid);
		intent.setClass(activity, ScanCodeActivity.class);
		activity.startActivity(intent);
	}
}

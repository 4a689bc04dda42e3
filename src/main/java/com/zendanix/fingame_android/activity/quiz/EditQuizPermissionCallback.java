/*
 * Permission-result action for QuizMyAddDetailActivity that opens ScanCodeActivity with the quiz
 * uuid on grant and does nothing on denial.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;

class EditQuizPermissionCallback extends com.anthonycr.grant.PermissionsResultAction {
	final QuizMyAddDetailActivity activity;

	EditQuizPermissionCallback(QuizMyAddDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDenied(String permission) {
	}

	@Override
	public void onGranted() {
		Intent intent = new Intent();
		
		// No "fromFlg" extra is added, so ScanCodeActivity falls back to its default of 0.
		intent.putExtra("uuid", activity.quiz.uuid);
		intent.setClass(activity, ScanCodeActivity.class);
		activity.startActivity(intent);
	}
}

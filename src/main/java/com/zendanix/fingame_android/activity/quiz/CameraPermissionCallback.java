/*
 * A grant-library result action created with a QuizMyAddActivity; neither the grant nor the denial
 * branch reads or changes that activity.
 */
package com.zendanix.fingame_android.activity.quiz;

import com.zendanix.fingame_android.api.UserApi;

/**
 * onGranted() requests the author profile. onDenied(String) does nothing.
 */
class CameraPermissionCallback extends com.anthonycr.grant.PermissionsResultAction {
	final QuizMyAddActivity activity;

	CameraPermissionCallback(QuizMyAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDenied(String permission) {

	}

	@Override
	public void onGranted() {
		UserApi.getInstance().getAuthorProfile();
	}
}

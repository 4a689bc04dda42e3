package com.zendanix.fingame_android.activity.quiz;

import com.zendanix.fingame_android.api.UserApi;

/**
 * a() with no argument requests the author profile. a(String) does nothing.
 */
class CameraPermissionCallback extends com.anthonycr.grant.b {
	final QuizMyAddActivity activity;

	CameraPermissionCallback(QuizMyAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String permission) {

	}

	@Override
	public void a() {
		UserApi.getInstance().getAuthorProfile();
	}
}

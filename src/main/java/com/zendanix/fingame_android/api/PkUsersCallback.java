/*
 * Posts the paged PK user list from a userPk listUsers reply as a LivePKUsersResponse event.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LivePKUsersResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.live.PKUserResponse;
import de.greenrobot.event.EventBus;

class PkUsersCallback extends
		DefaultApiCallback<PKUserResponse, LivePKUsersResponse> {

	final QuizService quizService;

	PkUsersCallback(QuizService quizService) {
		this.quizService = quizService;
	}

	@Override
	public void onSuccess(PKUserResponse result, String msg) {
		LivePKUsersResponse response = new LivePKUsersResponse(result.status,
				result.message);

		// The list is attached only on code 0. On other codes the event still goes out with status
		// and message, so each successful call yields one event.
		if (response.code == 0) {
			response.pkUsers = result.object;
		}
		EventBus.getDefault().post(response);
	}
}

/*
 * Wraps a userPk detail reply in a LivePKDetailResponse and posts it to the default EventBus for
 * subscribers of that event type.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LivePKDetailResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.live.PKDetailResponse;
import de.greenrobot.event.EventBus;

class PkDetailCallback extends
		DefaultApiCallback<PKDetailResponse, LivePKDetailResponse> {

	final QuizService quizService;

	PkDetailCallback(QuizService quizService) {
		this.quizService = quizService;
	}

	@Override
	public void onSuccess(PKDetailResponse result, String msg) {
		LivePKDetailResponse response = new LivePKDetailResponse(result.status,
				result.message);

		// pkDetail is filled only when code is 0, so subscribers should check code before reading
		// it.
		if (response.code == 0) {
			response.pkDetail = result.object;
		}
		EventBus.getDefault().post(response);
	}
}

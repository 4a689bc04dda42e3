/*
 * Handles refreshByWay replies and posts a QuizBegin2ListResponse. It reads the same
 * QuizBegin2Response as QuizBeginByWayCallback, so refresh and begin results reach different
 * subscribers.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizBegin2ListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizBegin2Response;
import de.greenrobot.event.EventBus;

class QuizRefreshByWayCallback extends
		DefaultApiCallback<QuizBegin2Response, QuizBegin2ListResponse> {

	final QuizService quizService;

	QuizRefreshByWayCallback(QuizService quizService) {
		this.quizService = quizService;

	}

	@Override
	public void onSuccess(QuizBegin2Response result, String msg) {
		QuizBegin2ListResponse response = new QuizBegin2ListResponse(
				result.status, result.message);
		// Copied regardless of status, so begin2 can be set even when code is non-zero.
		response.begin2 = result.object;

		EventBus.getDefault().post(response);
	}
}

/*
 * Handles replies to the fetch2YN request sent by fetchDefaultQuiz2YN and posts a
 * QuizSubmitResponse. This keeps its subscribers apart from those of QuizFetch2YNCallback, which
 * answers the same request type with QuizRecordResponse.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizSubmitResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizYNResponse;
import de.greenrobot.event.EventBus;

class DefaultFetch2YNCallback extends
		DefaultApiCallback<QuizYNResponse, QuizSubmitResponse> {

	final QuizService quizService;

	DefaultFetch2YNCallback(QuizService quizService) {
		this.quizService = quizService;
	}

	@Override
	public void onError(SystemError error, String errorMessage) {

		super.onError(error, errorMessage);

		// After the inherited handling, code -1 with a fixed message marks a request that failed
		// before any status came back.
		QuizSubmitResponse response = new QuizSubmitResponse(-1, "获取游戏题失败");
		EventBus.getDefault().post(response);

	}

	@Override
	public void onSuccess(QuizYNResponse result, String msg) {
		QuizSubmitResponse response = new QuizSubmitResponse(result.status,
				result.message);

		// Status -12580 swaps in a new QuizModel whose only set field is betMoney 1. The value is
		// fixed because this callback is not given the bet that was sent, and the request itself
		// sends 0.
		if (response.code == -12580) {
			QuizModel model = new QuizModel();
			model.betMoney = 1;
			response.quiz = model;
		} else {
			response.quiz = result.object;
		}
		EventBus.getDefault().post(response);
	}
}

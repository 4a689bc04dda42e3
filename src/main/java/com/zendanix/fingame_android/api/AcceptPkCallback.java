/*
 * Turns the reply to an acceptPk request into a LiveQuizResponse event on the default EventBus,
 * for both success and failure.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveQuizResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.AcceptPKResponse;
import de.greenrobot.event.EventBus;

class AcceptPkCallback extends
		DefaultApiCallback<AcceptPKResponse, LiveQuizResponse> {

	final QuizService quizService;

	AcceptPkCallback(QuizService quizService) {
		this.quizService = quizService;
	}

	@Override
	public void onError(SystemError error, String errorMessage) {

		super.onError(error, errorMessage);

		// This runs after the inherited error handling. Code -1 with a fixed message lets
		// subscribers tell a failed request apart from a status the server sent.
		LiveQuizResponse response = new LiveQuizResponse(-1, "获取游戏题失败");
		EventBus.getDefault().post(response);

	}

	@Override
	public void onSuccess(AcceptPKResponse result, String msg) {
		LiveQuizResponse response = new LiveQuizResponse(result.status,
				result.message);

		// For status -12580 the server's object is ignored and a new QuizModel carrying only
		// betMoney 1 is sent instead, so quiz is not null on that path.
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

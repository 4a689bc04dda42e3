/*
 * Answers the fetch2 request from fetchQuiz2 and posts a QuizInfoResponse in every case. It keeps
 * the bet that was sent so it can rebuild a quiz model when the server returns status -12580.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizInfoResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizResponse;
import de.greenrobot.event.EventBus;

class QuizFetch2Callback extends
		DefaultApiCallback<QuizResponse, QuizInfoResponse> {

	final QuizService quizService;
	/**
	 * The betMoney passed to fetchQuiz2; it is read only on the -12580 path.
	 */
	final int betMoney;

	QuizFetch2Callback(QuizService quizService, int betMoney) {

		this.quizService = quizService;
		this.betMoney = betMoney;
	}

	@Override
	public void onError(SystemError error, String errorMessage) {

		super.onError(error, errorMessage);

		// Posted after the inherited error handling, with code -1 and a fixed message.
		QuizInfoResponse response = new QuizInfoResponse(-1, "获取游戏题失败");
		EventBus.getDefault().post(response);

	}

	@Override
	public void onSuccess(QuizResponse result, String msg) {

		QuizInfoResponse response = new QuizInfoResponse(result.status,
				result.message);

		// For example, fetchQuiz2 with betMoney 20 and a -12580 reply yields a quiz whose only set
		// field is betMoney 20. Other statuses pass the server's object through.
		if (response.code == -12580) {
			QuizModel model = new QuizModel();
			model.betMoney = betMoney;
			response.quiz = model;
		} else {
			response.quiz = result.object;
		}

		EventBus.getDefault().post(response);

	}
}

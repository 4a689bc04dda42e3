/*
 * Turns a fetch reply from fetchQuiz into a QuizSingleResponse event, passing through the status,
 * message and quiz object.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizSingleResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizResponse;
import de.greenrobot.event.EventBus;

class QuizFetchCallback extends
		DefaultApiCallback<QuizResponse, QuizSingleResponse> {

	final QuizService quizService;

	QuizFetchCallback(QuizService quizService) {

		this.quizService = quizService;

	}

	
	@Override
	public void onSuccess(QuizResponse result, String msg) {
		QuizSingleResponse response = new QuizSingleResponse(result.status,
				result.message);
		// Copied for every status with no -12580 handling, so quiz may be null when code is
		// non-zero.
		response.quiz = result.object;

		EventBus.getDefault().post(response);

	}
}

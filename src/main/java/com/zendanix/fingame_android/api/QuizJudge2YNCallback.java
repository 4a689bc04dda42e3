/*
 * Posts the result of judging a yes/no answer (judge2YN) as a QuizAnswerDetailResponse event for
 * its subscribers.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizAnswerDetailResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import de.greenrobot.event.EventBus;

class QuizJudge2YNCallback extends
		DefaultApiCallback<QuizAnswerResponse, QuizAnswerDetailResponse> {

	final QuizService quizService;

	QuizJudge2YNCallback(QuizService quizService) {
		this.quizService = quizService;
	}

	@Override
	public void onSuccess(QuizAnswerResponse result, String msg) {
		QuizAnswerDetailResponse response = new QuizAnswerDetailResponse(
				result.status, result.message);

		// answerDetail is set only on status 0; other statuses deliver just code and message.
		if (result.status == 0) {
			response.answerDetail = result.object;
		}
		EventBus.getDefault().post(response);
	}
}

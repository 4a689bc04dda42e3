/*
 * Converts a beginByWay reply into a QuizBegin2Response2 event posted on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizBegin2Response2;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizBegin2Response;
import de.greenrobot.event.EventBus;

class QuizBeginByWayCallback extends
		DefaultApiCallback<QuizBegin2Response, QuizBegin2Response2> {

	final QuizService quizService;

	QuizBeginByWayCallback(QuizService quizService) {
		this.quizService = quizService;
	}

	@Override
	public void onSuccess(QuizBegin2Response result, String msg) {
		QuizBegin2Response2 response = new QuizBegin2Response2(result.status,
				result.message);

		// Unlike most callbacks here, the payload is copied whatever the status, so begin2 may
		// hold server data, or null, even when code is non-zero.
		response.begin2 = result.object;

		EventBus.getDefault().post(response);
	}
}

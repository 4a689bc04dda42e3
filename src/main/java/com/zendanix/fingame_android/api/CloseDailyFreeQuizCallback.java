/*
 * Relays the status and message of a closeDailyFreeQuiz reply as a QuizPlainResponse event; no
 * payload is copied and the class has no onError of its own.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizPlainResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class CloseDailyFreeQuizCallback extends DefaultApiCallback<BaseDataResponse, QuizPlainResponse> {

    final QuizService quizService;

    CloseDailyFreeQuizCallback(QuizService quizService) {
        this.quizService = quizService;
    }


    @Override
    public void onSuccess(BaseDataResponse object, String message) {
        // The event is posted whatever the status, so subscribers must check its code themselves.
        QuizPlainResponse response = new QuizPlainResponse(object.status, object.message);

        EventBus.getDefault().post(response);
    }

}

/*
 * Forwards the reply to begin2YN as a QuizBegin2YNResponse2 event. The reply type and the event
 * type have nearly the same name; the event is the one from the event.quiz package.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizBegin2YNResponse2;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizBegin2YNResponse;
import de.greenrobot.event.EventBus;

class QuizBegin2YNCallback extends
        DefaultApiCallback<QuizBegin2YNResponse, QuizBegin2YNResponse2> {

    final QuizService quizService;

    QuizBegin2YNCallback(QuizService quizService) {
        this.quizService = quizService;
    }

    @Override
    public void onSuccess(QuizBegin2YNResponse result, String msg) {
        QuizBegin2YNResponse2 response = new QuizBegin2YNResponse2(result.status, result.message);

        // The begin2YN payload is copied only for status 0; other statuses carry just code and
        // message.
        if (result.status == 0) {
            response.begin2YN = result.object;
        }
        EventBus.getDefault().post(response);
    }
}

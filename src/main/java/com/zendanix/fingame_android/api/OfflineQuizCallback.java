/*
 * Reports the outcome of offlineQuizByUser as a QuizNoteResponse event carrying only the server
 * status and message; the reply's body is not read.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizNoteResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class OfflineQuizCallback extends DefaultApiCallback<BaseDataResponse, QuizNoteResponse> {

    final QuizService quizService;

    OfflineQuizCallback(QuizService quizService) {
        this.quizService = quizService;
    }


    @Override
    public void onSuccess(BaseDataResponse object, String message) {
        QuizNoteResponse response = new QuizNoteResponse(object.status, object.message);

        // Posted on every success call, including non-zero statuses, so listeners decide by the
        // code.
        EventBus.getDefault().post(response);
    }

}

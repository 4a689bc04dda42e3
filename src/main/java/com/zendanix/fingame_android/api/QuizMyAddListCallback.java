/*
 * Serves listUpQuizzes by posting a QuizListCountResponse that carries both the quiz list and
 * total, taken from quizsBelongFlg.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizListCountResponse;
import com.zendanix.fingame_android.model.quiz.QuizMyAddListModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizMyAddListResponse;
import de.greenrobot.event.EventBus;

class QuizMyAddListCallback extends DefaultApiCallback<QuizMyAddListResponse, QuizListCountResponse> {

    final QuizService quizService;

    QuizMyAddListCallback(QuizService quizService) {
        this.quizService = quizService;
    }


    @Override
    public void onSuccess(QuizMyAddListResponse object, String message) {
        QuizListCountResponse response = new QuizListCountResponse(object.status, object.message);

        QuizMyAddListModel model = object.object;
        // Both fields come from the same model and are set together. With a null model neither is
        // set, and the event still goes out with status and message.
        if (model != null) {
            response.total = model.quizsBelongFlg;
            response.quizzes = model.quizList;
        }

        EventBus.getDefault().post(response);
    }

}

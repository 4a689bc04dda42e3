/*
 * Serves listUpQuizzesPaged by posting a QuizListPagedResponse with the quiz list and total from a
 * userUpQuizList reply.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizListPagedResponse;
import com.zendanix.fingame_android.model.quiz.QuizMyAddListModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizMyAddListResponse;
import de.greenrobot.event.EventBus;

class QuizUpListCallback extends DefaultApiCallback<QuizMyAddListResponse, QuizListPagedResponse> {

    final QuizService quizService;

    QuizUpListCallback(QuizService quizService) {
        this.quizService = quizService;

    }


    @Override
    public void onSuccess(QuizMyAddListResponse object, String message) {
        QuizListPagedResponse response = new QuizListPagedResponse(object.status, object.message);

        QuizMyAddListModel obj = object.object;
        // Both fields are filled only when the body model exists. total takes quizsBelongFlg from
        // the same object that obj refers to.
        if (obj != null) {
            response.quizzes = obj.quizList;
            response.total = object.object.quizsBelongFlg;
        }

        EventBus.getDefault().post(response);
    }

}

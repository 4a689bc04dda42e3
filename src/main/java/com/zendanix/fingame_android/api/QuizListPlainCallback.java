/*
 * Unpacks the quiz list from a userUpQuizList reply for listUserQuizzesAll and posts it as a
 * QuizListAltResponse. Only subscribers of that type see these results.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizListAltResponse;
import com.zendanix.fingame_android.model.quiz.QuizMyAddListModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizMyAddListResponse;
import de.greenrobot.event.EventBus;

class QuizListPlainCallback extends DefaultApiCallback<QuizMyAddListResponse, QuizListAltResponse> {

    final QuizService quizService;

    QuizListPlainCallback(QuizService quizService) {
        this.quizService = quizService;
    }


    @Override
    public void onSuccess(QuizMyAddListResponse object, String message) {
        QuizListAltResponse response = new QuizListAltResponse(object.status, object.message);

        QuizMyAddListModel object2 = object.object;
        // When the wrapper model is absent, quizzes keeps its default and only status and message
        // reach subscribers. Unlike the count and paged variants, quizsBelongFlg is not copied.
        if (object2 != null) {
            response.quizzes = object2.quizList;
        }

        EventBus.getDefault().post(response);
    }

}

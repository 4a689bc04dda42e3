/*
 * Wraps a quiz-answer reply in a QuizAnswerListResponse event and posts it to the default
 * EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizAnswerListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;

class QuizAnswerCallback extends
        DefaultApiCallback<QuizAnswerResponse, QuizAnswerListResponse> {
    final QuizService quizApi;

    QuizAnswerCallback(QuizService quizService) {
        this.quizApi = quizService;
    }

    @Override
    public void onSuccess(QuizAnswerResponse response, String rawData) {
        QuizAnswerListResponse model = new QuizAnswerListResponse(
                response.status, response.message);
        // The answer list is copied whatever the status, so a failed reply still passes on its
        // object; listeners decide by the status.
        model.answerList = response.object;
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

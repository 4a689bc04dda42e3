/*
 * Publishes a QuizAnswerTextResponse event built from a quiz-answer reply, attaching the answer
 * only on success.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizAnswerTextResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;

class QuizAnswerCheckCallback extends
        DefaultApiCallback<QuizAnswerResponse, QuizAnswerTextResponse> {
    final QuizService quizApi;

    QuizAnswerCheckCallback(QuizService quizService) {
        this.quizApi = quizService;
    }

    @Override
    public void onSuccess(QuizAnswerResponse response,
            String rawData) {
        QuizAnswerTextResponse model = new QuizAnswerTextResponse(
                response.status, response.message);
        // The test uses the event's code rather than response.status directly; a non-zero code
        // leaves answer unset, and the event is still posted.
        if (model.code == 0) {
            model.answer = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

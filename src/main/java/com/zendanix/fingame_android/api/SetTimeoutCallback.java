/*
 * Reports the result of setAsTimeout2YN as a QuizAnswerOptionResponse event on both success and
 * failure.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizAnswerOptionResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import de.greenrobot.event.EventBus;

class SetTimeoutCallback extends
        DefaultApiCallback<QuizAnswerResponse, QuizAnswerOptionResponse> {

    final QuizService quizService;

    SetTimeoutCallback(QuizService quizService) {
        this.quizService = quizService;
    }

    @Override
    public void onSuccess(QuizAnswerResponse result, String msg) {
        QuizAnswerOptionResponse response = new QuizAnswerOptionResponse(result.status, result.message);

        // The answer object is attached only on status 0.
        if (result.status == 0) {
            response.answer = result.object;
        }
        EventBus.getDefault().post(response);
    }

    @Override
    public void onError(SystemError error, String errorMessage) {
        // super.onError is not called here, unlike in the fetch callbacks. The failure reaches
        // subscribers only as code -1 with a fixed message.
        QuizAnswerOptionResponse response = new QuizAnswerOptionResponse(-1, "游戏超时");
        EventBus.getDefault().post(response);
    }
}

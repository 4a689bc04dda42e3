/*
 * Reads the same reply type as QuizBeginCallback but publishes it as a QuizBegin2StartResponse
 * event, so subscribers of the two event types can be told apart.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizBegin2StartResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizBegin2Response;

class QuizBeginSecondCallback
        extends
        DefaultApiCallback<QuizBegin2Response, QuizBegin2StartResponse> {
    final QuizService quizApi;

    QuizBeginSecondCallback(QuizService quizService) {
        this.quizApi = quizService;
    }

    @Override
    public void onSuccess(QuizBegin2Response response, String rawData) {
        // 用返回的状态和消息创建事件
        QuizBegin2StartResponse model = new QuizBegin2StartResponse(
                response.status, response.message);
        // Copied even when the status reports failure; listeners decide by the status what to do
        // with begin2.
        model.begin2 = response.object;
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

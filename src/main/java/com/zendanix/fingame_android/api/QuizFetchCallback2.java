/*
 * Handles the reply to a quiz-question request and posts one QuizDetailResponse event on either
 * path. On a request error it posts a fixed event with code -1; on success it builds the event
 * from the reply. It keeps the bet amount given when the request was made so it can build a quiz
 * for one special code.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizDetailResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizResponse;

class QuizFetchCallback2 extends
        DefaultApiCallback<QuizResponse, QuizDetailResponse> {
    final QuizService quizApi;
    final int betMoney;

    QuizFetchCallback2(QuizService quizService, int betMoney) {
        this.quizApi = quizService;
        this.betMoney = betMoney;
    }

    @Override
    public void onError(SystemError err, String response) {
        // The base error handling runs first, and then the failure event is posted so listeners
        // still get an answer.
        super.onError(err, response);

        QuizDetailResponse model = new QuizDetailResponse(-1, "获取游戏题失败");
        de.greenrobot.event.EventBus.getDefault().post(model);
    }

    @Override
    public void onSuccess(QuizResponse response, String rawData) {
        QuizDetailResponse model = new QuizDetailResponse(response.status,
                response.message);
        // For code -12580 the reply's object is ignored, and a new QuizModel holding only the
        // requested bet (for example 50) is sent instead.
        if (model.code == -12580) {
            QuizModel q = new QuizModel();
            q.betMoney = betMoney;
            model.quiz = q;
        } else {
            model.quiz = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

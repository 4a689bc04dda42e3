/*
 * Handles fetch2YN replies for fetchQuiz2YN and posts them as QuizRecordResponse events. It holds
 * on to the requested bet for the -12580 case.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizRecordResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizYNResponse;
import de.greenrobot.event.EventBus;

class QuizFetch2YNCallback extends
        DefaultApiCallback<QuizYNResponse, QuizRecordResponse> {

    final QuizService quizService;
    /**
     * Copied from fetchQuiz2YN's betMoney argument at construction.
     */
    final int betMoney;

    QuizFetch2YNCallback(QuizService quizService, int betMoney) {
        this.quizService = quizService;
        this.betMoney = betMoney;
    }

    @Override
    public void onError(SystemError error, String errorMessage) {

        super.onError(error, errorMessage);

        // Code -1 with a fixed message stands for a failed request, posted after the inherited
        // error handling has run.
        QuizRecordResponse response = new QuizRecordResponse(-1, "获取游戏题失败");
        EventBus.getDefault().post(response);

    }

    @Override
    public void onSuccess(QuizYNResponse result, String msg) {
        QuizRecordResponse response = new QuizRecordResponse(result.status, result.message);

        // On -12580 the server object is replaced by a new QuizModel set to the requested bet; for
        // example, 5 in gives quiz.betMoney 5. Any other code, 0 included, copies result.object as
        // is.
        if (response.code == -12580) {
            QuizModel model = new QuizModel();
            model.betMoney = betMoney;
            response.quiz = model;
        } else {
            response.quiz = result.object;
        }
        EventBus.getDefault().post(response);
    }
}

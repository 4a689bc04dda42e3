/*
 * Delivers the quiz fetched by LiveApi.fetchQuizInLive as a QuizCurrentResponse on the default
 * EventBus, filling the quiz field on every reply.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizCurrentResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizResponse;

import de.greenrobot.event.EventBus;

class FetchQuizCallback extends DefaultApiCallback<QuizResponse, QuizCurrentResponse> {

    final LiveApi liveApi;

    FetchQuizCallback(LiveApi liveApi) {
        this.liveApi = liveApi;
    }

    @Override
    public void onError(SystemError error, String body) {
        // This override only defers to the inherited handler and posts no event.
        super.onError(error, body);
    }

    @Override
    public void onSuccess(QuizResponse response, String body) {
        QuizCurrentResponse event = new QuizCurrentResponse(response.status, response.message);
        if (event.code == -12580) { // 状态码 -12580 时使用空的 QuizModel
            event.quiz = new QuizModel();
        } else {
            event.quiz = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

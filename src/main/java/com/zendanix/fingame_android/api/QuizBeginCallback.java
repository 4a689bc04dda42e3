/*
 * Posts a QuizBegin2DetailResponse event to the default EventBus, carrying the reply's status,
 * message and object.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizBegin2DetailResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizBegin2Response;

class QuizBeginCallback extends
        DefaultApiCallback<QuizBegin2Response, QuizBegin2DetailResponse> {
    final QuizService quizApi;

    QuizBeginCallback(QuizService quizService) {
        this.quizApi = quizService;
    }

    @Override
    public void onSuccess(QuizBegin2Response response, String rawData) {
        QuizBegin2DetailResponse model = new QuizBegin2DetailResponse(
                response.status, response.message);
        // The object is copied regardless of status, so subscribers must check the status before
        // using begin2Detail.
        model.begin2Detail = response.object;
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

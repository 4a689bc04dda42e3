/*
 * Handles replies to LiveApi.getLiveQuestionsPaged, posting a LiveQuestionListResponse on the
 * default EventBus, so subscribers can tell these apart from the LiveQuestionsResponse posted for
 * the same endpoint by getLiveQuestions.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveQuestionListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.GetQuestionsResponse;

import de.greenrobot.event.EventBus;

class GetLiveQuestionsCallback extends DefaultApiCallback<GetQuestionsResponse, LiveQuestionListResponse> {

    final LiveApi liveApi;

    GetLiveQuestionsCallback(LiveApi liveApi) {
        this.liveApi = liveApi;
    }

    @Override
    public void onError(SystemError error, String body) {
        // This override only defers to the inherited handler and posts no event.
        super.onError(error, body);
    }

    @Override
    public void onSuccess(GetQuestionsResponse response, String body) {
        LiveQuestionListResponse event = new LiveQuestionListResponse(response.status, response.message);
        // The question list is attached only for code 0.
        if (event.code == 0) {
            event.questionList = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

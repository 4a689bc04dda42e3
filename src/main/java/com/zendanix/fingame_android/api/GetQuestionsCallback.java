/*
 * Handles replies to LiveApi.getLiveQuestions, posting a LiveQuestionsResponse on the default
 * EventBus; the paged variant of the same request is answered with a different event type.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveQuestionsResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.GetQuestionsResponse;

import de.greenrobot.event.EventBus;

class GetQuestionsCallback extends DefaultApiCallback<GetQuestionsResponse, LiveQuestionsResponse> {

    final LiveApi liveApi;

    GetQuestionsCallback(LiveApi liveApi) {
        this.liveApi = liveApi;
    }

    @Override
    public void onError(SystemError error, String body) {
        // This override only defers to the inherited handler and posts no event.
        super.onError(error, body);
    }

    @Override
    public void onSuccess(GetQuestionsResponse response, String body) {
        LiveQuestionsResponse event = new LiveQuestionsResponse(response.status, response.message);
        // The questions are attached only for code 0; other codes leave the field unset.
        if (event.code == 0) {
            event.questions = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

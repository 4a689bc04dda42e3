/*
 * Handles replies to LiveApi.getQuizsInLive, posting the quizzes of one live as a
 * LiveQuizListResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveQuizListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.GetQuizsInLiveResponse;

import de.greenrobot.event.EventBus;

class GetQuizsInLiveCallback extends DefaultApiCallback<GetQuizsInLiveResponse, LiveQuizListResponse> {

    final LiveApi liveApi;

    GetQuizsInLiveCallback(LiveApi liveApi) {
        this.liveApi = liveApi;
    }

    @Override
    public void onError(SystemError error, String body) {
        // This override only defers to the inherited handler and posts no event.
        super.onError(error, body);
    }

    @Override
    public void onSuccess(GetQuizsInLiveResponse response, String body) {
        LiveQuizListResponse event = new LiveQuizListResponse(response.status, response.message);
        // The quiz list is attached only for code 0; other codes leave quizzes unset.
        if (event.code == 0) {
            event.quizzes = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

/*
 * Posts the reply to LiveApi.getQuizRankInLive as a LiveQuizRankResponse on the default EventBus,
 * carrying the in-live quiz ranking when the request succeeded.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveQuizRankResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.GetQuizRankInLiveResponse;

import de.greenrobot.event.EventBus;

class QuizRankCallback extends DefaultApiCallback<GetQuizRankInLiveResponse, LiveQuizRankResponse> {

    final LiveApi liveApi;

    QuizRankCallback(LiveApi liveApi) {
        this.liveApi = liveApi;
    }

    @Override
    public void onError(SystemError error, String body) {
        // This override only defers to the inherited handler and posts no event.
        super.onError(error, body);
    }

    @Override
    public void onSuccess(GetQuizRankInLiveResponse response, String body) {
        LiveQuizRankResponse event = new LiveQuizRankResponse(response.status, response.message);
        // The ranking is copied only when status is 0; other statuses leave quizRank unset.
        if (response.status == 0) {
            event.quizRank = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

/*
 * Handles the reply to the commitQuestion request sent by LiveApi.commitLiveQuestion, posting it
 * as a LiveCommitQuestionResponse on the default EventBus, a different event type from the one the
 * charged variant posts.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveCommitQuestionResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.CommitQuestionResponse;

import de.greenrobot.event.EventBus;

class CommitQuestionCallback extends DefaultApiCallback<CommitQuestionResponse, LiveCommitQuestionResponse> {

    final LiveApi liveApi;

    CommitQuestionCallback(LiveApi liveApi) {
        this.liveApi = liveApi;
    }

    @Override
    public void onError(SystemError error, String body) {
        // This override only defers to the inherited handler and posts no event of its own.
        super.onError(error, body);
    }

    @Override
    public void onSuccess(CommitQuestionResponse response, String body) {
        LiveCommitQuestionResponse event = new LiveCommitQuestionResponse(response.status, response.message);
        // The committed question is attached only for code 0; other codes leave commitQuestion
        // unset.
        if (event.code == 0) {
            event.commitQuestion = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

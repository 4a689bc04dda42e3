/*
 * Handles the reply to the commitQuestion request sent by LiveApi.commitLiveQuestionWithCharge,
 * posting it as a LiveCommitAnswerResponse on the default EventBus so subscribers can tell it
 * apart from replies to commitLiveQuestion.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveCommitAnswerResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.CommitQuestionResponse;

import de.greenrobot.event.EventBus;

class CommitQuestionAltCallback extends DefaultApiCallback<CommitQuestionResponse, LiveCommitAnswerResponse> {

    final LiveApi liveApi;

    CommitQuestionAltCallback(LiveApi liveApi) {
        this.liveApi = liveApi;
    }

    @Override
    public void onError(SystemError error, String body) {
        // This override only defers to the inherited handler and posts no event of its own.
        super.onError(error, body);
    }

    @Override
    public void onSuccess(CommitQuestionResponse response, String body) {
        LiveCommitAnswerResponse event = new LiveCommitAnswerResponse(response.status, response.message);
        // The committed answer is attached only for code 0; other codes leave commitAnswer unset.
        if (event.code == 0) {
            event.commitAnswer = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

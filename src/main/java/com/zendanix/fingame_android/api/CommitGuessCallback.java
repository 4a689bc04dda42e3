/*
 * Posts a GuessResponse holding only the status and message of a successful guess submission on
 * the default EventBus; errors are left to the handler inherited from DefaultApiCallback.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.guess.GuessResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

import de.greenrobot.event.EventBus;

class CommitGuessCallback extends DefaultApiCallback<BaseDataResponse, GuessResponse> {

    final GuessIndexApi guessApi;

    CommitGuessCallback(GuessIndexApi guessApi) {
        this.guessApi = guessApi;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String body) {
        GuessResponse event = new GuessResponse(response.status, response.message);
        EventBus.getDefault().post(event);
    }
}

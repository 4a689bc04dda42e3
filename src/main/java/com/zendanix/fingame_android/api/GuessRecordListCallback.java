/*
 * Posts the reply to GuessIndexApi.listGuessRecords as a GuessRecordsResponse on the default
 * EventBus, carrying one page of guess records when the request succeeded.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.guess.GuessRecordsResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.guess.GuessRecordListResponse;

import de.greenrobot.event.EventBus;

class GuessRecordListCallback extends DefaultApiCallback<GuessRecordListResponse, GuessRecordsResponse> {

    final GuessIndexApi guessApi;

    GuessRecordListCallback(GuessIndexApi guessApi) {
        this.guessApi = guessApi;
    }

    @Override
    public void onSuccess(GuessRecordListResponse response, String body) {
        GuessRecordsResponse event = new GuessRecordsResponse(response.status, response.message);

        // Records are copied only when status is 0, so a failing page posts just status and
        // message.
        if (response.status == 0) {
            event.records = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

/*
 * Posts the reply to GuessIndexApi.getRecordDetail as a GuessRecordDetailResponse on the default
 * EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.guess.GuessRecordDetailResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.guess.RecordDetailResponse;

import de.greenrobot.event.EventBus;

class RecordDetailCallback extends DefaultApiCallback<RecordDetailResponse, GuessRecordDetailResponse> {

    final GuessIndexApi guessApi;

    RecordDetailCallback(GuessIndexApi guessApi) {
        this.guessApi = guessApi;
    }

    @Override
    public void onSuccess(RecordDetailResponse response, String body) {
        GuessRecordDetailResponse event = new GuessRecordDetailResponse(response.status, response.message);

        if (response.status == 0) {
            // The whole response, not response.object, is stored as detail, so subscribers read
            // the detail fields straight from the reply; status other than 0 leaves detail unset.
            event.detail = response;
        }
        EventBus.getDefault().post(event);
    }
}

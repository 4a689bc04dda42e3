/*
 * Posts the reply to GuessIndexApi.getOneIndex as a GuessOneIndexResponse on the default EventBus,
 * with the index data attached when the request succeeded.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.guess.GuessOneIndexResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.guess.GetOneIndexResponse;

import de.greenrobot.event.EventBus;

class GetOneIndexCallback extends DefaultApiCallback<GetOneIndexResponse, GuessOneIndexResponse> {

    final GuessIndexApi guessApi;

    GetOneIndexCallback(GuessIndexApi guessApi) {
        this.guessApi = guessApi;
    }

    @Override
    public void onSuccess(GetOneIndexResponse response, String body) {
        GuessOneIndexResponse event = new GuessOneIndexResponse(response.status, response.message);

        // oneIndex is copied only when status is 0; other statuses post the event with status and
        // message alone.
        if (response.status == 0) {
            event.oneIndex = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

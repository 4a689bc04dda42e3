/*
 * Turns the number-in-question reply into a LiveCountResponse and then posts the event to the
 * default EventBus. Status and message always go into the event; the reply object becomes count
 * only when the code is zero.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveCountResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.GetNumInQuestionResponse;

class NumInQuestionCallback extends DefaultApiCallback<GetNumInQuestionResponse, LiveCountResponse> {
    final LiveApi owner;

    NumInQuestionCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        // Adds nothing to DefaultApiCallback's error handling.
        super.onError(error, json);
    }

    @Override
    public void onSuccess(GetNumInQuestionResponse response, String json) {
        LiveCountResponse event = new LiveCountResponse(response.status, response.message);
        if (event.code == 0) {
            event.count = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

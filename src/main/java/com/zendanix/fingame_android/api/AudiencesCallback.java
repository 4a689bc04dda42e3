/*
 * Turns a get-audiences reply into a LiveAudiencesResponse event and posts it on the default
 * EventBus. On a zero code the whole reply, not just one field of it, is attached as the event's
 * audiences.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveAudiencesResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.GetAudiencesResponse;

class AudiencesCallback extends DefaultApiCallback<GetAudiencesResponse, LiveAudiencesResponse> {
    final LiveApi owner;

    AudiencesCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        super.onError(error, json);
    }

    @Override
    public void onSuccess(GetAudiencesResponse response, String json) {
        LiveAudiencesResponse event = new LiveAudiencesResponse(response.status, response.message);
        // On a non-zero code audiences is never assigned here, so subscribers should check the
        // code before reading it.
        if (event.code == 0) {
            event.audiences = response;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

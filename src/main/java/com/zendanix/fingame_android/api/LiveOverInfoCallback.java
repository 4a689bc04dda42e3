/*
 * Builds a LiveOverInfoResponse from the over-info reply's status and message, copies the reply
 * object into overInfo only on a zero code, and posts the event through the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveOverInfoResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.GetLiveOverInfoResponse;

class LiveOverInfoCallback extends DefaultApiCallback<GetLiveOverInfoResponse, LiveOverInfoResponse> {
    final LiveApi owner;

    LiveOverInfoCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        super.onError(error, json);
    }

    @Override
    public void onSuccess(GetLiveOverInfoResponse response, String json) {
        LiveOverInfoResponse event = new LiveOverInfoResponse(response.status, response.message);
        if (event.code == 0) {
            // On a non-zero code overInfo is never assigned here, so subscribers should check the
            // code first.
            event.overInfo = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

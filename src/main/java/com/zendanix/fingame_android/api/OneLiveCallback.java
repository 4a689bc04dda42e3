/*
 * Handles a single-live lookup reply by wrapping it in a LiveInfoResponse, filling liveInfo from
 * the reply object only on a zero code, and posting the event on the default EventBus for
 * subscribers of that type.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveInfoResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.GetOneLiveResponse;

class OneLiveCallback extends DefaultApiCallback<GetOneLiveResponse, LiveInfoResponse> {

    final LiveApi owner;

    OneLiveCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        // Failures get only the inherited handling.
        super.onError(error, json);
    }

    @Override
    public void onSuccess(GetOneLiveResponse response, String json) {
        LiveInfoResponse event = new LiveInfoResponse(response.status, response.message);
        if (event.code == 0) {
            event.liveInfo = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

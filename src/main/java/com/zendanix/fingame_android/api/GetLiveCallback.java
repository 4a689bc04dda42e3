/*
 * Posts the reply to LiveApi.getLive as a LiveGetResponse on the default EventBus, attaching the
 * live object only when the code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveGetResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.live.GetLiveResponse;

import de.greenrobot.event.EventBus;

class GetLiveCallback extends DefaultApiCallback<GetLiveResponse, LiveGetResponse> {

    final LiveApi liveApi;

    GetLiveCallback(LiveApi liveApi) {
        this.liveApi = liveApi;
    }

    @Override
    public void onSuccess(GetLiveResponse response, String body) {
        LiveGetResponse event = new LiveGetResponse(response.status, response.message);

        // The code checked is the event's copy of response.status; any non-zero value leaves live
        // unset.
        if (event.code == 0) {
            event.live = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

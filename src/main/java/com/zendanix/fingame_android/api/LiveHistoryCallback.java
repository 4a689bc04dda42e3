/*
 * Converts a live-history reply into a LiveHistoryCoversResponse event and posts it on the default
 * EventBus, so subscribers of that type receive it. The history list is attached only when the
 * event's code is zero.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveHistoryCoversResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.LiveHistoryResponse;

class LiveHistoryCallback extends DefaultApiCallback<LiveHistoryResponse, LiveHistoryCoversResponse> {
    final LiveApi owner;

    LiveHistoryCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        // Error handling is left entirely to DefaultApiCallback; no event of this type is built
        // here.
        super.onError(error, json);
    }

    @Override
    public void onSuccess(LiveHistoryResponse response, String json) {
        LiveHistoryCoversResponse event = new LiveHistoryCoversResponse(response.status, response.message);
        if (event.code == 0) {
            event.histories = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

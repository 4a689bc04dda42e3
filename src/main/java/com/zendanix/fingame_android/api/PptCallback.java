/*
 * Turns a PPT reply into a LivePPTsResponse, setting ppts from the reply object only when the code
 * is zero, and posts it through the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LivePPTsResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.PPTResponse;

class PptCallback extends DefaultApiCallback<PPTResponse, LivePPTsResponse> {
    final LiveApi owner;

    PptCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        // The override only delegates, so failures are handled exactly as in DefaultApiCallback.
        super.onError(error, json);
    }

    @Override
    public void onSuccess(PPTResponse response, String json) {
        LivePPTsResponse event = new LivePPTsResponse(response.status, response.message);
        if (event.code == 0) {
            event.ppts = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

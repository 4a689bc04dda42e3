/*
 * Handles the enter-live reply. On a zero code it stores the returned entry data on a
 * LiveEnterResponse and saves the embedded user info through LiveApi, then posts the event to the
 * default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveEnterResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.live.EnterLiveResponse;
import com.zendanix.fingame_android.util.pay.PayManager;

class EnterLiveCallback extends DefaultApiCallback<EnterLiveResponse, LiveEnterResponse> {

    final LiveApi owner;

    EnterLiveCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        super.onError(error, json);
        // Clears the shared PayManager.paying flag after a failed request; the success path leaves
        // it untouched.
        PayManager.paying = false;
    }

    @Override
    public void onSuccess(EnterLiveResponse response, String json) {
        LiveEnterResponse event = new LiveEnterResponse(response.status, response.message);
        if (event.code == 0) {
            event.enterLive = response.object;
            // The save runs before the post, so the info is already stored when subscribers run.
            LiveApi.saveLiveUserInfo(response.object.userinfo);
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

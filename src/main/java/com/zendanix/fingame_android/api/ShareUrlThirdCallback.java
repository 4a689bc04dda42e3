/*
 * Third handler for the share-URL reply type. It wraps status and message in a LiveUrlResponse,
 * sets url from the reply object when the status is zero, and posts the event on the default
 * EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveUrlResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareUrlThirdCallback extends DefaultApiCallback<ShareUrlResponse, LiveUrlResponse> {
    final LiveApi owner;

    ShareUrlThirdCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        // No extra failure handling beyond DefaultApiCallback.
        super.onError(error, json);
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String json) {
        LiveUrlResponse event = new LiveUrlResponse(response.status, response.message);
        if (response.status == 0) {
            event.url = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

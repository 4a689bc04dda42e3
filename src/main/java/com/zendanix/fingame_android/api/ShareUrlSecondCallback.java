/*
 * Uses the same share-URL reply type as its two siblings but posts a LiveTokenResponse, so
 * subscribers tell the replies apart by event class. The reply object becomes token on success.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveTokenResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareUrlSecondCallback extends DefaultApiCallback<ShareUrlResponse, LiveTokenResponse> {
    final LiveApi owner;

    ShareUrlSecondCallback(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        super.onError(error, json);
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String json) {
        LiveTokenResponse event = new LiveTokenResponse(response.status, response.message);
        // The gate reads response.status itself, not event.code; a value of 0 attaches the token.
        if (response.status == 0) {
            event.token = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

/*
 * Posts a LiveTextResponse built from a share-URL reply, putting the reply object into text when
 * the status is zero.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveTextResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareUrlCallback2 extends DefaultApiCallback<ShareUrlResponse, LiveTextResponse> {
    final LiveApi owner;

    ShareUrlCallback2(LiveApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String json) {
        super.onError(error, json);
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String json) {
        LiveTextResponse event = new LiveTextResponse(response.status, response.message);
        // Tests response.status directly rather than the event's code, so the gate follows the raw
        // reply value; zero means the text is attached.
        if (response.status == 0) {
            event.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

/*
 * Handles the share/shareLive reply requested through LiveApi.shareLiveDirect, posting it on the
 * default EventBus as a LiveNameResponse whose name field holds the share result.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveNameResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

import de.greenrobot.event.EventBus;

class ShareUrlCallback extends DefaultApiCallback<ShareUrlResponse, LiveNameResponse> {

    final LiveApi liveApi;

    ShareUrlCallback(LiveApi liveApi) {
        this.liveApi = liveApi;
    }

    @Override
    public void onError(SystemError error, String body) {
        // This override only defers to the inherited handler and posts no event.
        super.onError(error, body);
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String body) {
        LiveNameResponse event = new LiveNameResponse(response.status, response.message);
        // The reply's object is copied into name only when status is 0; other statuses post status
        // and message alone.
        if (response.status == 0) {
            event.name = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

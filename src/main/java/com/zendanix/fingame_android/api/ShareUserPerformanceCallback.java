/*
 * Turns the shareUserPerformance reply, requested with a batch id, into a PromptText event on the
 * default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.PromptText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareUserPerformanceCallback extends
        DefaultApiCallback<ShareUrlResponse, PromptText> {
    final ShareApi shareApi;
    ShareUserPerformanceCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        PromptText model = new PromptText(response.status, response.message);
        // text is copied from the reply only when the code is 0; other codes post the event
        // without it.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

/*
 * Receives the shareIndexRecord reply and posts it on the default EventBus as a LabelText event.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.LabelText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareIndexRecordCallback extends
        DefaultApiCallback<ShareUrlResponse, LabelText> {
    final ShareApi shareApi;

    ShareIndexRecordCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        LabelText model = new LabelText(response.status, response.message);
        // text is filled from the reply object only for code 0; failures carry just the status and
        // message.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

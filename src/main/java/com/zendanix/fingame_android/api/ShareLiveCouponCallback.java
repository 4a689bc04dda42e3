/*
 * Turns the shareLiveCoupon reply into a CaptionText event and posts it to the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.CaptionText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareLiveCouponCallback extends
        DefaultApiCallback<ShareUrlResponse, CaptionText> {
    final ShareApi shareApi;

    ShareLiveCouponCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        CaptionText model = new CaptionText(response.status,
                response.message);
        // A non-zero code posts the event without text, so subscribers see the failure through the
        // code and message.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

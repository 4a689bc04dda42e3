/*
 * Handles the getReferUrl reply for ShareApi.getShareReferUrl and posts it as a SubtitleText
 * event.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.SubtitleText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareReferUrlCallback extends
        DefaultApiCallback<ShareUrlResponse, SubtitleText> {
    final ShareApi shareApi;

    ShareReferUrlCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        SubtitleText model = new SubtitleText(response.status,
                response.message);
        // A zero code copies the returned object into text; other codes post the event without it.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

/*
 * One of three handlers for the getReferUrl action. This one is used by getShareQuizReferUrl and
 * publishes a ContentText event.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.ContentText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareQuizReferUrlCallback extends
        DefaultApiCallback<ShareUrlResponse, ContentText> {
    final ShareApi shareApi;

    ShareQuizReferUrlCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        ContentText model = new ContentText(response.status,
                response.message);
        // On any non-zero code the event is posted with its text left unset.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

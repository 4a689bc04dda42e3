/*
 * Handles getReferUrl for getShareStatsReferUrl and posts the reply as a NoticeText event. That
 * event type differs from those of the other two getReferUrl handlers, ContentText and
 * SubtitleText.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.ContentText;
import com.zendanix.fingame_android.agreement.NoticeText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareStatsReferUrlCallback extends
        DefaultApiCallback<ShareUrlResponse, NoticeText> {
    final ShareApi shareApi;

    ShareStatsReferUrlCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        NoticeText model = new NoticeText(response.status,
                response.message);
        // text is attached only when the code is 0; the event is posted in every case.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

/*
 * Converts a share-chapter reply into a SummaryText event for the default EventBus. Listeners
 * always receive the status and message, and the text only when the code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.SummaryText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareChapterResponse;

class ShareChapterCallback extends
        DefaultApiCallback<ShareChapterResponse, SummaryText> {
    final ShareApi shareApi;

    ShareChapterCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareChapterResponse response, String rawData) {
        SummaryText model = new SummaryText(response.status,
                response.message);
        // Any other code leaves text unset, and the event is still posted.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

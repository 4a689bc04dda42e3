/*
 * Publishes the shareUserQuiz reply as a ReplyText event on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.ReplyText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareUserQuizCallback extends
        DefaultApiCallback<ShareUrlResponse, ReplyText> {
    final ShareApi shareApi;

    ShareUserQuizCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        ReplyText model = new ReplyText(response.status, response.message);
        // A non-zero code leaves text unset, but the event is still posted.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

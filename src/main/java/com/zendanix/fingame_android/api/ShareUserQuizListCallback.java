/*
 * Handles the shareUserQuizList reply and posts it as a QuoteText event on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.QuoteText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareUserQuizListCallback extends
        DefaultApiCallback<ShareUrlResponse, QuoteText> {
    final ShareApi shareApi;

    ShareUserQuizListCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        QuoteText model = new QuoteText(response.status, response.message);
        // Only code 0 copies the reply object into text, so a listener must check the code before
        // reading it.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

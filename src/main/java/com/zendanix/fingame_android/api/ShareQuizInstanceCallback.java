/*
 * Handles the shareQuiz reply requested through shareQuizInstance and posts it as a HeaderText
 * event, which keeps its listeners separate from FooterText's.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.HeaderText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareQuizInstanceCallback extends
        DefaultApiCallback<ShareUrlResponse, HeaderText> {
    final ShareApi shareApi;

    ShareQuizInstanceCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        HeaderText model = new HeaderText(response.status, response.message);
        // The returned object becomes text only when the code is 0; otherwise the event carries
        // just the status and message.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

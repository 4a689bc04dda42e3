/*
 * Posts the reply to ShareApi.shareQuiz as a FooterText event. shareQuizInstance calls the same
 * action but uses a different callback and event.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.FooterText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareQuizCallback extends DefaultApiCallback<ShareUrlResponse, FooterText> {
    final ShareApi shareApi;

    ShareQuizCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        FooterText model = new FooterText(response.status, response.message);
        // Only code 0 attaches the returned object as text.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

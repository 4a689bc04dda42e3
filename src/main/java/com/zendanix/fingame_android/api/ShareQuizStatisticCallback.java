/*
 * Publishes the shareQuizStatistic reply as a TooltipText event on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.TooltipText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareQuizStatisticCallback extends
        DefaultApiCallback<ShareUrlResponse, TooltipText> {
    final ShareApi shareApi;

    ShareQuizStatisticCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        TooltipText model = new TooltipText(response.status,
                response.message);
        // text is set from the reply object only for code 0; for other codes listeners get just
        // the status and message.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

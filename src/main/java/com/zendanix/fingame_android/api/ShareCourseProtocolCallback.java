/*
 * Answers getCourseProtocolUrl by posting a TitleText event with the reply's status and message.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.TitleText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareCourseProtocolCallback extends
        DefaultApiCallback<ShareUrlResponse, TitleText> {
    final ShareApi shareApi;

    ShareCourseProtocolCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        TitleText model = new TitleText(response.status, response.message);
        // The object is attached only for code 0, so listeners should read text only after
        // checking the code.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

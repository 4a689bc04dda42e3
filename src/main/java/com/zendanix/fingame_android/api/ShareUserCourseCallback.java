/*
 * Posts the shareUserCourse reply to the default EventBus as a MessageText event.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.MessageText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareUserCourseCallback extends
        DefaultApiCallback<ShareUrlResponse, MessageText> {
    final ShareApi shareApi;

    ShareUserCourseCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        MessageText model = new MessageText(response.status,
                response.message);
        // The reply object is stored in text only for code 0; otherwise the event carries the
        // status and message alone.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

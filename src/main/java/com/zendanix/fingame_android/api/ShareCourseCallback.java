/*
 * Publishes the reply to shareCourse as a HintText event carrying the status and message.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.HintText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.share.ShareUrlResponse;

class ShareCourseCallback extends
        DefaultApiCallback<ShareUrlResponse, HintText> {
    final ShareApi shareApi;

    ShareCourseCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(ShareUrlResponse response, String rawData) {
        HintText model = new HintText(response.status, response.message);
        // Only a zero code copies the returned object into text; any other code posts the event
        // without it.
        if (model.code == 0) {
            model.text = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

/*
 * Delivers the outcome of the OSS STS configuration request as an OssStsConfigResponse on the
 * default EventBus, on both success and error. onSuccess attaches response.object as ossConfig
 * when the code is 0. onError converts the SystemError into the same event type with a non-zero
 * code, so subscribers need only one handler.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.OssStsConfigResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.crfa.GetOssSTSConfigResponse;
import de.greenrobot.event.EventBus;

class OssStsConfigCallback extends DefaultApiCallback<GetOssSTSConfigResponse, OssStsConfigResponse> {
    final CourseApi courseApi;

    OssStsConfigCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onError(SystemError systemError, String tag) {
        // A failure must never be reported with the success code 0
        if (systemError.getCode() == 0) {
            systemError.setCode(-1);
        }
        // The inherited onError is not called. A code of 500 passes through unchanged, and a null
        // result becomes the text "null" through string concatenation.
        OssStsConfigResponse event = new OssStsConfigResponse(systemError.getCode(), "" + systemError.getResult());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onSuccess(GetOssSTSConfigResponse response, String tag) {
        OssStsConfigResponse event = new OssStsConfigResponse(response.status, response.message);
        // ossConfig is set only on code 0, so after an error this method leaves it unassigned.
        if (event.code == 0) {
            event.ossConfig = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

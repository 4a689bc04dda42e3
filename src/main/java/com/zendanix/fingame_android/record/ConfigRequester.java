package com.zendanix.fingame_android.record;

import com.zendanix.fingame_android.event2.OssStsConfigResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.GetOssSTSConfigResponse;

import de.greenrobot.event.EventBus;

/**
 * Asks the server for the OSS upload configuration of the capture screen and posts it as an
 * OssStsConfigResponse (the config only on code 0; failures are posted by the base class).
 */
class ConfigRequester extends DefaultApiCallback<GetOssSTSConfigResponse, OssStsConfigResponse> {
    final VideoCaptureActivity activity;

    ConfigRequester(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetOssSTSConfigResponse response, String tag) {
        OssStsConfigResponse event = new OssStsConfigResponse(response.status, response.message);
        if (event.code == 0) {
            event.ossConfig = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

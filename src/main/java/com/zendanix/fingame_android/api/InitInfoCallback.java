/*
 * Handles the reply to UserApi.setInitInfo by wrapping its status and message in a DeleteRequest
 * event and posting that on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.DeleteRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

import de.greenrobot.event.EventBus;

class InitInfoCallback extends DefaultApiCallback<BaseDataResponse, DeleteRequest> {

    @Override
    public void onSuccess(BaseDataResponse t, String method) {
        final DeleteRequest evt = new DeleteRequest(t.status, t.message);
        EventBus.getDefault().post(evt);
    }
}

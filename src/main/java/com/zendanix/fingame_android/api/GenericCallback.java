/*
 * Posts a ModifyRequest event on the default EventBus carrying just the status and message of a
 * BaseDataResponse; the response body is not read and nothing is cached.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.ModifyRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class GenericCallback extends DefaultApiCallback<BaseDataResponse, ModifyRequest> {

    final UserApi session;

    GenericCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String tag) {
        ModifyRequest req = new ModifyRequest(t.status, t.message);
        EventBus.getDefault().post(req);
    }
}

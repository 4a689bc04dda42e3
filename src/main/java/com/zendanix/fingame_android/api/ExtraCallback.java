/*
 * Posts a PayRequest event on the default EventBus carrying just the status and message of a
 * BaseDataResponse; nothing else in the response is read or stored.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.PayRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class ExtraCallback extends DefaultApiCallback<BaseDataResponse, PayRequest> {

    final UserApi session;

    ExtraCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String tag) {
        PayRequest req = new PayRequest(t.status, t.message);
        EventBus.getDefault().post(req);
    }
}

/*
 * Turns a successful call's BaseDataResponse into a ResetRequest event that holds only its status
 * and message, and posts it on the default EventBus for any subscriber to handle.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.ResetRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class AccountCallback extends DefaultApiCallback<BaseDataResponse, ResetRequest> {
    final UserApi session;

    AccountCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String tag) {
        ResetRequest req = new ResetRequest(t.status, t.message);
        EventBus.getDefault().post(req);
    }
}

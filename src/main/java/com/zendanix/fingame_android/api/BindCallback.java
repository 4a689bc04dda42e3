/*
 * Posts a ShareRequest event on the default EventBus holding the status and message of a
 * BaseDataResponse; the response body is not read, so subscribers get only the outcome.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.ShareRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class BindCallback extends DefaultApiCallback<BaseDataResponse, ShareRequest> {
    final UserApi session;

    BindCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String tag) {
        ShareRequest req = new ShareRequest(t.status, t.message);
        EventBus.getDefault().post(req);
    }
}

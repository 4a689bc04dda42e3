/*
 * Posts a RegisterRequest event for a BaseDataResponse on the default EventBus, first clearing the
 * user cache through UserApi when the status is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.RegisterRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class LogoutCallback extends DefaultApiCallback<BaseDataResponse, RegisterRequest> {

    final UserApi session;

    LogoutCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String tag) {
        RegisterRequest req = new RegisterRequest(t.status, t.message);
        // The raw status, not the event's code, gates the clearing, and the cache is cleared
        // before the event is posted.
        if (t.status == 0) {
            UserApi.clearUserCache();
        }
        EventBus.getDefault().post(req);
    }
}

/*
 * Posts a ProfileRequest event on the default EventBus carrying only the status and message of a
 * BaseDataResponse; no body data is read and nothing is cached.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.ProfileRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class AdCallback extends DefaultApiCallback<BaseDataResponse, ProfileRequest> {

    final UserApi session;

    AdCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String tag) {
        ProfileRequest req = new ProfileRequest(t.status, t.message);
        EventBus.getDefault().post(req);
    }
}

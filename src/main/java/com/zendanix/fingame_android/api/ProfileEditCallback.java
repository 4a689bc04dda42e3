/*
 * Posts a FavoriteRequest event on the default EventBus carrying just the status and message of a
 * BaseDataResponse; the response body is not read and nothing is cached here.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.FavoriteRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class ProfileEditCallback extends DefaultApiCallback<BaseDataResponse, FavoriteRequest> {

    final UserApi session;

    ProfileEditCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String tag) {
        FavoriteRequest req = new FavoriteRequest(t.status, t.message);
        EventBus.getDefault().post(req);
    }
}

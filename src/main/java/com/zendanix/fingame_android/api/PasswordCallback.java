/*
 * Posts a CommentRequest event on the default EventBus carrying just the status and message of a
 * BaseDataResponse; the response body is not read and nothing is cached.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.CommentRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class PasswordCallback extends DefaultApiCallback<BaseDataResponse, CommentRequest> {

    final UserApi session;

    PasswordCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String tag) {
        CommentRequest req = new CommentRequest(t.status, t.message);
        EventBus.getDefault().post(req);
    }
}

/*
 * Wraps an AuthorInfoResponse in an AuthorInfoA event and posts it on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.AuthorInfoA;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.AuthorInfoResponse;
import de.greenrobot.event.EventBus;

class AuthorDetailCallback extends DefaultApiCallback<AuthorInfoResponse, AuthorInfoA> {

    final UserApi session;

    AuthorDetailCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(AuthorInfoResponse t, String tag) {
        AuthorInfoA a = new AuthorInfoA(t.status, t.message);
        // The object is copied whatever the status, so on failure authorInfo holds whatever the
        // response carried.
        a.authorInfo = t.object;
        EventBus.getDefault().post(a);
    }
}

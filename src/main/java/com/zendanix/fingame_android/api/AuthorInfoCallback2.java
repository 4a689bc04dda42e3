/*
 * Follows the same flow as AuthorDetailCallback but posts an AuthorInfoB event, so subscribers can
 * tell the two requests apart by event type.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.AuthorInfoB;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.AuthorInfoResponse;
import de.greenrobot.event.EventBus;

class AuthorInfoCallback2 extends DefaultApiCallback<AuthorInfoResponse, AuthorInfoB> {

    final UserApi session;

    AuthorInfoCallback2(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(AuthorInfoResponse t, String tag) {
        AuthorInfoB b = new AuthorInfoB(t.status, t.message);
        // The object is copied with no status check, so subscribers should check the code first.
        b.authorInfo = t.object;
        EventBus.getDefault().post(b);
    }
}

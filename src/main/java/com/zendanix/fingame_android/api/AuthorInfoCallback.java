/*
 * Wraps a get-author-info reply in an AuthorResponse event carrying the reply's status and
 * message, attaches the author object only when the event's code is zero, and posts the event to
 * the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user2.AuthorResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.qa.GetAuthorInfoResponse;

class AuthorInfoCallback extends DefaultApiCallback<GetAuthorInfoResponse, AuthorResponse> {
    final QaApi owner;

    AuthorInfoCallback(QaApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(GetAuthorInfoResponse response, String json) {
        AuthorResponse event = new AuthorResponse(response.status, response.message);
        if (event.code == 0)
            event.author = response.object;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

/*
 * Posts a ReferenceDetailsHolder event for a MyReferenceDetailsResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.ReferenceDetailsHolder;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.MyReferenceDetailsResponse;
import de.greenrobot.event.EventBus;

class ReferenceDetailCallback extends DefaultApiCallback<MyReferenceDetailsResponse, ReferenceDetailsHolder> {
    final UserApi session;

    ReferenceDetailCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(MyReferenceDetailsResponse t, String tag) {
        ReferenceDetailsHolder h = new ReferenceDetailsHolder(t.status, t.message);
        // Unlike the other callbacks, this one puts the whole response into the event rather than
        // just its object, and does so with no status check.
        h.myReferenceDetails = t;
        EventBus.getDefault().post(h);
    }
}

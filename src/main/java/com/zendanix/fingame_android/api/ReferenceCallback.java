/*
 * Posts a ReferenceHolder event for a MyReferenceResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.ReferenceHolder;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.MyReferenceResponse;
import de.greenrobot.event.EventBus;

class ReferenceCallback extends DefaultApiCallback<MyReferenceResponse, ReferenceHolder> {
    final UserApi session;

    ReferenceCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(MyReferenceResponse t, String tag) {
        ReferenceHolder h = new ReferenceHolder(t.status, t.message);
        // The body is copied regardless of status, so subscribers should check the code before
        // using myReference.
        h.myReference = t.object;
        EventBus.getDefault().post(h);
    }
}

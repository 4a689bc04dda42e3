/*
 * Posts a SecurityInfo event built from the reply's status and message on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.SecurityInfo;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.SecurityInfoResponse;

import de.greenrobot.event.EventBus;

class SecurityInfoCallback extends DefaultApiCallback<SecurityInfoResponse, SecurityInfo> {

    @Override
    public void onSuccess(SecurityInfoResponse t, String method) {
        final SecurityInfo evt = new SecurityInfo(t.status, t.message);
        // The security info is attached only on status zero. For any other status, the field stays
        // as the event's constructor left it.
        if(t.status == 0) {
            evt.securityInfo = t.object;
        }
        EventBus.getDefault().post(evt);
    }
}

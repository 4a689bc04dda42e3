/*
 * Wraps a VipCardInfoResponse in a VipCardInfo event and posts it on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.VipCardInfo;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.VipCardInfoResponse;
import de.greenrobot.event.EventBus;

class VipCardCallback extends DefaultApiCallback<VipCardInfoResponse, VipCardInfo> {
    final UserApi session;

    VipCardCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(VipCardInfoResponse t, String tag) {
        VipCardInfo vipCardInfo = new VipCardInfo(t.status, t.message);
        // The payload is attached only for code 0; any other code posts the event with its status
        // and message alone.
        if (vipCardInfo.code == 0) {
            vipCardInfo.vipCardInfo = t.object;
        }
        EventBus.getDefault().post(vipCardInfo);
    }
}

/*
 * Turns a WXCompleteInfoResponse into a WxCompleteInfo event and saves the user ticket from its
 * userPassport through UserApi before posting the event on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.WxCompleteInfo;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.user.WXCompleteInfoResponse;
import de.greenrobot.event.EventBus;

class WxCompleteCallback extends DefaultApiCallback<WXCompleteInfoResponse, WxCompleteInfo> {

    final UserApi session;

    WxCompleteCallback(UserApi session) {
        this.session = session;
    }


    @Override
    public void onError(SystemError error, String tag) {
        super.onError(error, tag);
    }

    @Override
    public void onSuccess(WXCompleteInfoResponse t, String tag) {
        WxCompleteInfo e = new WxCompleteInfo(t.status, t.message);
        e.wxCompleteInfo = t.object;
        // The ticket is saved whenever an object is present, with no status check.
        if (e.wxCompleteInfo != null) {
            UserApi.saveUserTicket(e.wxCompleteInfo.userPassport);
        }
        // The ticket is stored before the post, so it is already saved when the event is
        // dispatched.
        EventBus.getDefault().post(e);
    }
}

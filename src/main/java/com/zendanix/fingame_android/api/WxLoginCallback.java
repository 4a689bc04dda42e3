/*
 * Turns a WXLoginResponse into a WxLogin event, attaching the model when present and saving its
 * user ticket only for an existing user with no phone to bind, then posts the event on the default
 * EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.WxLogin;
import com.zendanix.fingame_android.model.user.WXLoginModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.user.WXLoginResponse;
import de.greenrobot.event.EventBus;

class WxLoginCallback extends DefaultApiCallback<WXLoginResponse, WxLogin> {

    final UserApi session;

    WxLoginCallback(UserApi session) {
        this.session = session;
    }


    @Override
    public void onError(SystemError error, String tag) {
        super.onError(error, tag);
    }

    @Override
    public void onSuccess(WXLoginResponse t, String tag) {
        WxLogin req = new WxLogin(t.status, t.message);
        WXLoginModel wxLogin = t.object;
        // With needBindPhone 1 or isNewUser 1, the model still reaches subscribers but no ticket
        // is saved; a null object posts only the status and message.
        if (wxLogin != null) {
            req.wxLogin = wxLogin;
            // The ticket is saved only when no phone binding is needed and the user is not
            // new.
            if (wxLogin.needBindPhone == 0 && wxLogin.isNewUser == 0) {
                UserApi.saveUserTicket(wxLogin.userPassport);
            }
        }
        EventBus.getDefault().post(req);
    }
}

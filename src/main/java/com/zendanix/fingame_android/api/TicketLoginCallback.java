package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.UserLoginHolderB;
import com.zendanix.fingame_android.model.user.UserLoginModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.UserTicketResponse;
import de.greenrobot.event.EventBus;

class TicketLoginCallback extends DefaultApiCallback<UserTicketResponse, UserLoginHolderB> {
    final UserApi session;

    TicketLoginCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(UserTicketResponse t, String tag) {
        UserLoginHolderB h = new UserLoginHolderB(t.status, t.message);
        // This checks the raw status, not the event's code; nothing is saved or set on failure.
        if (t.status == 0) {
            UserLoginModel userLogin = t.object;
            // A null object skips saving the ticket, but userLogin is still set to null.
            if (userLogin != null) {
                UserApi.saveUserTicket(userLogin.userPassport);
            }
            h.userLogin = userLogin;
        }
        EventBus.getDefault().post(h);
    }
}

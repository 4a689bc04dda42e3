/*
 * Wraps a UserAccountsResponse in an AccountList event built from its status and message, and
 * posts it on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.AccountList;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.UserAccountsResponse;
import de.greenrobot.event.EventBus;

class AccountListCallback extends DefaultApiCallback<UserAccountsResponse, AccountList> {
    final UserApi session;

    AccountListCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(UserAccountsResponse t, String tag) {
        AccountList req = new AccountList(t.status, t.message);
        // The payload is copied only when the event's code is 0, and count takes the response's
        // hasPayPassword value as it stands; otherwise accounts and count are not set here.
        if (req.code == 0) {
            req.accounts = t.object.accountList;
            req.count = t.object.hasPayPassword;
        }
        EventBus.getDefault().post(req);
    }
}

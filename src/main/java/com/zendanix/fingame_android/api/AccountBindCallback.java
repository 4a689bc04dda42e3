/*
 * Turns a successful account-bind reply into an AccountInfo event holding the reply's status and
 * message, and posts it on the default EventBus for subscribers to pick up.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.AccountInfo;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.AccountBindResponse;

import de.greenrobot.event.EventBus;

class AccountBindCallback extends DefaultApiCallback<AccountBindResponse, AccountInfo> {

    final ChargeApi owner;

    AccountBindCallback(ChargeApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AccountBindResponse response, String body) {
        AccountInfo result = new AccountInfo(response.status, response.message);
        // The withdraw info is copied only when the reply carries an object, so subscribers may
        // receive an AccountInfo whose account is unset.
        if (response.object != null) {
            result.account = response.object.withdrawInfo;
        }
        EventBus.getDefault().post(result);
    }
}

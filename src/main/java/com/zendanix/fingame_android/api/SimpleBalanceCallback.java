/*
 * Turns a balance reply into a UserBalanceSimpleResult event with its status and message. Only the
 * user balance is copied, and only when an object is present. The event is then posted on the
 * default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userbalance.UserBalanceSimpleResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.GetUserBalanceResponse;

import de.greenrobot.event.EventBus;

class SimpleBalanceCallback extends DefaultApiCallback<GetUserBalanceResponse, UserBalanceSimpleResult> {

    @Override
    public void onSuccess(GetUserBalanceResponse t, String method) {
        final UserBalanceSimpleResult evt = new UserBalanceSimpleResult(t.status, t.message);
        // t.object may be absent, as in error replies; the balance is then left unset.
        if (t.object != null) {
            evt.balance = t.object.userBalance;
        }
        EventBus.getDefault().post(evt);
    }
}

/*
 * Turns a balance reply into a UserBalanceCountResult event that carries its status and message.
 * When the reply holds an object, it also copies the user balance and the usable card value. It
 * then posts the event on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userbalance.UserBalanceCountResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.GetUserBalanceResponse;

import de.greenrobot.event.EventBus;

class CardUsableCallback extends DefaultApiCallback<GetUserBalanceResponse, UserBalanceCountResult> {

    @Override
    public void onSuccess(GetUserBalanceResponse t, String method) {
        final UserBalanceCountResult evt = new UserBalanceCountResult(t.status, t.message);
        // t.object may be absent, for example when the status is non-zero.
        if (t.object != null) {
            evt.balance = t.object.userBalance;
            evt.count = t.object.cardUsableVal;
        }
        EventBus.getDefault().post(evt);
    }

}

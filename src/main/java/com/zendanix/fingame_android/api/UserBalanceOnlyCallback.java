package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userbalance.UserBalanceResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.GetUserBalanceResponse;

import de.greenrobot.event.EventBus;

/**
 * Maps the same userBalance field as SimpleBalanceCallback and differs from it only in the event
 * class it builds.
 */
class UserBalanceOnlyCallback extends DefaultApiCallback<GetUserBalanceResponse, UserBalanceResult> {

    @Override
    public void onSuccess(GetUserBalanceResponse t, String method) {
        final UserBalanceResult evt = new UserBalanceResult(t.status, t.message);
        // t.object may be absent on an error reply, so the balance is only read when it is
        // present.
        if (t.object != null) {
            evt.balance = t.object.userBalance;
        }
        EventBus.getDefault().post(evt);
    }
}

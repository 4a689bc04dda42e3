/*
 * Turns a balance reply into a UserBalanceStatsResult event that always carries the status and
 * message. Its balance, expense and income fields are filled from the reply object when one is
 * present, and the event is then posted on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userbalance.UserBalanceStatsResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.GetUserBalanceResponse;

import de.greenrobot.event.EventBus;

class GetUserBalanceFullCallback extends DefaultApiCallback<GetUserBalanceResponse, UserBalanceStatsResult> {

    @Override
    public void onSuccess(GetUserBalanceResponse t, String method) {
        final UserBalanceStatsResult evt = new UserBalanceStatsResult(t.status, t.message);
        // t.object is read without a status check, but failure responses may omit it.
        if (t.object != null) {
            evt.balance = t.object.userBalance;
            evt.expense = t.object.coinDiscount;
            evt.income = t.object.vipFlg;
        }
        EventBus.getDefault().post(evt);
    }
}

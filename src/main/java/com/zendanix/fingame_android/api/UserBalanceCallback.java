/*
 * Wraps a balance-record reply in a UserBalanceRecordResult event, copying the status, the message
 * and the whole reply object as its balance whatever the status. It then posts the event on the
 * default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userbalance.UserBalanceRecordResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.UserBalanceResponse;

import de.greenrobot.event.EventBus;

class UserBalanceCallback extends DefaultApiCallback<UserBalanceResponse, UserBalanceRecordResult> {

    @Override
    public void onSuccess(UserBalanceResponse t, String method) {
        final UserBalanceRecordResult evt = new UserBalanceRecordResult(t.status, t.message);
        evt.balance = t.object;
        EventBus.getDefault().post(evt);
    }
}

/*
 * Wraps a balance-detail reply in a UserBalanceDetailResult event and posts it on the default
 * EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userbalance.UserBalanceDetailResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.userbalance.UserBalanceDetailResponse;

import de.greenrobot.event.EventBus;

class UserBalanceDetailCallback extends DefaultApiCallback<UserBalanceDetailResponse, UserBalanceDetailResult> {

    @Override
    public void onSuccess(UserBalanceDetailResponse t, String method) {
        final UserBalanceDetailResult evt = new UserBalanceDetailResult(t.status, t.message);
        // This tests the event's code field rather than t.status directly. The detail object is
        // attached only when that code is zero.
        if(evt.code == 0) {
            evt.detail = t.object;
        }
        EventBus.getDefault().post(evt);
    }
}

/*
 * Reacts to a broadcast by starting a VIP purchase: the payPending flag makes repeat broadcasts
 * no-ops, the purchase popup is hidden, and ChargeApi.buyVip is called.
 */
package com.zendanix.fingame_android.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.util.popup.PurchasePopup;

class UserInfoVipReceiver extends BroadcastReceiver {

    final UserInfoVIPActivity activity;

    UserInfoVipReceiver(UserInfoVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.payPending)
            return;

        // The flag is set before buyVip, so a broadcast that arrives during the call returns
        // early. This class never clears the flag.
        activity.payPending = true;
        PurchasePopup.hide();
        ChargeApi.getInstance().buyVip();
    }
}

/*
 * Acts on a broadcast only while CourseVideoActivity's payPending is false. It shows the animated
 * popup anchored at tvCrazyCoin, unless a PurchasePopup is already showing, and then sends message
 * 1 to mainHandler at once.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.AnimatedPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;

class ChargeRefreshReceiver extends BroadcastReceiver {
    final CourseVideoActivity activity;

    ChargeRefreshReceiver(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.payPending) {

            if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                AnimatedPopup.show(activity, activity.tvCrazyCoin, activity);
            }

            activity.mainHandler.sendEmptyMessage(1);
        }
    }
}

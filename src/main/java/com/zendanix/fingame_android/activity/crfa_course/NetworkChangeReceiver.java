/*
 * Broadcast receiver that acts only while payPending is false. It shows the animated popup unless
 * the purchase popup is showing, then sends message 1 to the progress handler.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.AnimatedPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;

class NetworkChangeReceiver extends BroadcastReceiver {
    final CourseMP3Activity activity;

    NetworkChangeReceiver(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.payPending) {
            if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                AnimatedPopup.show(activity, activity.coinText, activity);
            }
            activity.progressHandler.sendEmptyMessage(1);
        }
    }
}

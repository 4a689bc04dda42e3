/*
 * Acts on a broadcast only while CRFACourseVideoActivity's payByBalance is false. It shows the
 * animated popup anchored at priceText, unless a PurchasePopup is already showing, and then sends
 * message 1 to mainHandler at once.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.AnimatedPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;

class VideoRefreshReceiver extends BroadcastReceiver {
    final CRFACourseVideoActivity activity;

    VideoRefreshReceiver(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.payByBalance) {

            if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                AnimatedPopup.show(activity, activity.priceText, activity);
            }

            activity.mainHandler.sendEmptyMessage(1);
        }
    }
}

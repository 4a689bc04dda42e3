/*
 * Acts on a broadcast only while CRFACourseListActivity's payFlag is false. It shows the animated
 * popup anchored at cardUsableText, unless a PurchasePopup is already showing, and then sends
 * message 1 to retryHandler without delay.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.AnimatedPopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup;

class CourseListReceiver extends BroadcastReceiver {
    final CRFACourseListActivity activity;

    CourseListReceiver(CRFACourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.payFlag) {

            if (PurchasePopup.popup == null || !PurchasePopup.isShowing()) {
                AnimatedPopup.show(activity, activity.cardUsableText, activity);
            }

            activity.retryHandler.sendEmptyMessage(1);
        }
    }
}

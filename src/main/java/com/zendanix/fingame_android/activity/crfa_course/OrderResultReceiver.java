/*
 * Handles a payment-result broadcast for CourseVideoActivity, but only while payPending is false.
 * It sets payPending and hides the animated popup. If successFlg is 1, it reloads the course
 * detail for courseUuid; otherwise it opens CRFACourseOrderDealFailActivity.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.AnimatedPopup;

class OrderResultReceiver extends BroadcastReceiver {
    final CourseVideoActivity activity;

    OrderResultReceiver(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.payPending) {
            activity.payPending = true;

            AnimatedPopup.hide();

            // An absent successFlg defaults to -1 and is treated as a failure.
            int result = intent.getIntExtra("successFlg", -1);

            if (result == 1) {
                activity.loadCourseDetail(activity.courseUuid);
            } else {
                Intent i = new Intent();
                i.setClass(activity,
                        CRFACourseOrderDealFailActivity.class);
                activity.startActivity(i);
            }
        }
    }
}

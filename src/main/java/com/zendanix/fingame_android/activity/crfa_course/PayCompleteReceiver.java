/*
 * Handles a broadcast for CourseVideoActivity only while payPending is false. It sets payPending,
 * hides the purchase popup and calls buyChapter for the current chapter id with an empty second
 * argument. courseDetail must already be loaded, because its chapter id is read here.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.PurchasePopup;

class PayCompleteReceiver extends BroadcastReceiver {
    final CourseVideoActivity activity;

    PayCompleteReceiver(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.payPending) {
            activity.payPending = true;

            PurchasePopup.hide();

            activity.buyChapter(activity.courseDetail.chapter.id, "");
        }
    }
}

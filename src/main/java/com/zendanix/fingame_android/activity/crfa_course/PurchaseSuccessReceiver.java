/*
 * On the broadcast, if no result has been handled yet, it sets payPending, hides the purchase
 * popup and requests the chapter purchase through requestBuyCourses2 with an empty second
 * argument.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.PurchasePopup;

class PurchaseSuccessReceiver extends BroadcastReceiver {
    final CourseMP3Activity activity;

    PurchaseSuccessReceiver(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.payPending) {
            return;
        }
        activity.payPending = true;
        PurchasePopup.hide();
        activity.requestBuyCourses2(activity.courseDetail.chapter.id, "");
    }
}

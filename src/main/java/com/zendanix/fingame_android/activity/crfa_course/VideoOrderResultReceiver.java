/*
 * Handles a payment-result broadcast for CRFACourseVideoActivity, but only while payByBalance is
 * false. It sets payByBalance and hides the animated popup. If successFlg is 1, it reloads the
 * course detail for courseUuid; otherwise it opens the failure screen.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.AnimatedPopup;

class VideoOrderResultReceiver extends BroadcastReceiver {
    final CRFACourseVideoActivity activity;

    VideoOrderResultReceiver(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.payByBalance) {
            activity.payByBalance = true;

            AnimatedPopup.hide();

            // A missing successFlg defaults to -1, so only an explicit 1 reloads; for example, 0
            // or an absent extra opens CRFACourseOrderDealFailActivity.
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

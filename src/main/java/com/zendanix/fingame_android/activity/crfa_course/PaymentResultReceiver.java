/*
 * Receives the payment result broadcast once per payPending cycle. It sets payPending and hides
 * the animated popup. It then reloads the course detail when the successFlg extra is 1, and
 * otherwise opens the order failure screen.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.AnimatedPopup;
import com.zendanix.fingame_android.widget.jcvideo.JCVideoPlayer;

class PaymentResultReceiver extends BroadcastReceiver {
    final CourseMP3Activity activity;

    PaymentResultReceiver(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.payPending) {
            return;
        }
        activity.payPending = true;
        AnimatedPopup.hide();
        // A missing extra reads as -1, so it is handled the same as a failure.
        int successFlag = intent.getIntExtra("successFlg", -1);
        if (successFlag == 1) {
            activity.loadCourseDetail(activity.courseUuid);
            return;
        }
        Intent jump = new Intent();
        jump.setClass(activity, CRFACourseOrderDealFailActivity.class);
        activity.startActivity(jump);
        JCVideoPlayer.releaseAllVideos();
    }
}

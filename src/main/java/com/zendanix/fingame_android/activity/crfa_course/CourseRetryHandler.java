/*
 * Handler that retries the activity's order status query on each message and opens the order
 * failure screen once the shared pendingCount reaches 4.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zendanix.fingame_android.widget.jcvideo.JCVideoPlayer;

class CourseRetryHandler extends Handler {
    final CourseMP3Activity activity;

    CourseRetryHandler(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Queries the order status again until the fourth attempt, then reports failure
        activity.pendingCount++;
        // The count lives on the activity, so it carries across messages. Starting from 0,
        // messages one to three re-query and the fourth gives up.
        if (activity.pendingCount < 4) {
            activity.queryOrderStatus(activity.orderId);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, CRFACourseOrderDealFailActivity.class);
            activity.startActivity(intent);
            JCVideoPlayer.releaseAllVideos();
        }
    }
}

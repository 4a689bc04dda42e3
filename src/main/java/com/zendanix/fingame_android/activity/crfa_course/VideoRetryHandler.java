/*
 * Handles messages for CRFACourseVideoActivity by counting each one in pendingCount. While the
 * count stays below 4 it queries the order status again with orderId; after that it opens the
 * failure screen.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class VideoRetryHandler extends Handler {
    final CRFACourseVideoActivity activity;

    VideoRetryHandler(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.pendingCount++;
        // For example, if pendingCount starts at 0, messages one to three query again. The fourth
        // message brings it to 4 and opens CRFACourseOrderDealFailActivity.
        if (activity.pendingCount < 4) {
            activity.queryOrderStatus(activity.orderId);
        } else {
            Intent i = new Intent();
            i.setClass(activity,
                    CRFACourseOrderDealFailActivity.class);
            activity.startActivity(i);
        }
    }
}

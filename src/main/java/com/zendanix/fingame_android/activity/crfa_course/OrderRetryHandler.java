/*
 * Handles messages for CRFACourseListActivity by counting each one in pageIndex. While the count
 * stays below 4 it queries the order status again with orderId; after that it opens the failure
 * screen.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class OrderRetryHandler extends Handler {
    final CRFACourseListActivity activity;

    OrderRetryHandler(CRFACourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.pageIndex++;
        // For example, if pageIndex starts at 0, the first three messages raise it to 1, 2 and 3
        // and each one queries. The fourth message raises it to 4 and opens the failure screen
        // instead.
        if (activity.pageIndex < 4) {
            activity.queryOrderStatus(activity.orderId);
        } else {
            Intent i = new Intent();
            i.setClass(activity,
                    CRFACourseOrderDealFailActivity.class);
            activity.startActivity(i);
        }
    }
}

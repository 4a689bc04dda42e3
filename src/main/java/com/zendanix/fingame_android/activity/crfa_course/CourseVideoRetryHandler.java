/*
 * Retries the order status query on each message it receives and counts attempts in
 * activity.chargeMode. While the incremented count stays below 4, it calls queryOrderStatus with
 * the saved orderId; after that it opens CRFACourseOrderDealFailActivity. Starting from 0, three
 * messages send queries and the fourth opens the failure page.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 订单查询重试 Handler：用于订单状态查询的重试逻辑。
 *
 * 设计要点：
 * - 每次重试时递增 chargeMode 作为重试次数计数。
 * - 在重试次数小于阈值时，重新触发订单查询；超过阈值则跳转至订单处理失败页。
 *
 * 涉及方法：
 * - queryOrderStatus：重新发起订单查询；
 */
class CourseVideoRetryHandler extends Handler {
    final CourseVideoActivity activity;

    CourseVideoRetryHandler(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.chargeMode++;
        if (activity.chargeMode < 4) {
            activity.queryOrderStatus(activity.orderId);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, CRFACourseOrderDealFailActivity.class);
            activity.startActivity(intent);
        }
    }
}

/*
 * Handles order-status replies for CRFACourseListActivity. Each success stores a
 * PaymentCodeResponse in payEvent and branches on resultCode. A resultCode of 0 posts message 1 to
 * retryHandler after 3000 ms. A resultCode of 1 reloads the course list and hides the animated
 * popup. A resultCode of 2 hides the popup and opens CRFACourseOrderDealFailActivity. payFlag is
 * also set by the broadcast receivers. It guards every branch, so success or failure is handled
 * once and no delayed message is posted after that.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;

import com.zendanix.fingame_android.api.CourseApi;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.payment.PaymentCancelResponse;
import com.zendanix.fingame_android.response.payment.PaymentCodeResponse;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.OrderStatusResponse;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.AnimatedPopup;

class CourseListOrderStatusCallback extends DefaultApiCallback<OrderStatusResponse, PaymentCancelResponse> {
    final CRFACourseListActivity activity;

    CourseListOrderStatusCallback(CRFACourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SystemError error, String apiName) {
        // A null error does nothing: there is no toast and no delayed message.
        if (error != null) {
            // Only code 1001 shows a toast. Any non-null error still posts delayed message 1 while
            // payFlag is false, the same as a resultCode of 0.
            if (error.getCode() == 1001) {
                String errorMsg = "网络连接失败(0)";
                ToastUtil.showToast(activity, errorMsg);
            }
            if (!activity.payFlag) {
                activity.retryHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    @Override
    public void onSuccess(OrderStatusResponse response, String apiName) {
        activity.payEvent = new PaymentCodeResponse(response.status, response.message);
        // resultCode is copied from response.object only when the event code is 0; otherwise it
        // keeps whatever the PaymentCodeResponse constructor set.
        if (activity.payEvent.code == 0) {
            activity.payEvent.resultCode = response.object;
        }

        if (activity.payEvent.resultCode == 0) {
            // 待定
            if (!activity.payFlag) {
                activity.retryHandler.sendEmptyMessageDelayed(1, 3000);
            }
        } else if (activity.payEvent.resultCode == 1) {
            // 支付成功
            if (!activity.payFlag) {
                // payFlag is set before the reload, so a later reply or broadcast cannot run this
                // branch or the failure branch a second time.
                activity.payFlag = true;

                activity.loadMore = false;
                CourseApi.getInstance()
                        .listCourses(activity.courseId, activity.adapter.c(activity.loadMore), activity.adapter.j());
                AnimatedPopup.hide();
            }
        } else if (activity.payEvent.resultCode == 2) {
            // 支付失败
            if (!activity.payFlag) {
                activity.payFlag = true;

                AnimatedPopup.hide();
                Intent i = new Intent();
                i.setClass(activity, CRFACourseOrderDealFailActivity.class);
                activity.startActivity(i);
            }
        }
    }
}

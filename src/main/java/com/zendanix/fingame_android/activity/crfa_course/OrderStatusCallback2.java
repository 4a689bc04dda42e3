/*
 * Handles order-status replies for CourseVideoActivity. Each success stores a PaymentCodeResponse
 * in payState and branches on resultCode. A resultCode of 0 posts message 1 to mainHandler after
 * 3000 ms. A resultCode of 1 reloads the course detail for courseUuid and hides the animated
 * popup. A resultCode of 2 hides the popup and opens CRFACourseOrderDealFailActivity. payPending
 * is also set by the broadcast receivers. It guards every branch, so success or failure is handled
 * once and no delayed message is posted after that.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.payment.PaymentCancelResponse;
import com.zendanix.fingame_android.response.payment.PaymentCodeResponse;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.OrderStatusResponse;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.AnimatedPopup;

class OrderStatusCallback2 extends DefaultApiCallback<OrderStatusResponse, PaymentCancelResponse> {
    final CourseVideoActivity activity;

    OrderStatusCallback2(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SystemError error, String apiName) {
        // A null error does nothing: there is no toast and no delayed message.
        if (error != null) {
            // Only code 1001 shows a toast. Any non-null error still posts delayed message 1 while
            // payPending is false, the same as a resultCode of 0.
            if (error.getCode() == 1001) {
                String errorMsg = "网络连接失败(0)";
                ToastUtil.showToast(activity, errorMsg);
            }
            if (!activity.payPending) {
                activity.mainHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    @Override
    public void onSuccess(OrderStatusResponse response, String apiName) {
        activity.payState = new PaymentCodeResponse(response.status, response.message);
        // resultCode is copied from response.object only when the event code is 0; otherwise it
        // keeps whatever the PaymentCodeResponse constructor set.
        if (activity.payState.code == 0) {
            activity.payState.resultCode = response.object;
        }

        if (activity.payState.resultCode == 0) {
            // 待定
            if (!activity.payPending) {
                activity.mainHandler.sendEmptyMessageDelayed(1, 3000);
            }
        } else if (activity.payState.resultCode == 1) {
            // 支付成功
            if (!activity.payPending) {
                activity.payPending = true;

                activity.loadCourseDetail(activity.courseUuid);
                AnimatedPopup.hide();
            }
        } else if (activity.payState.resultCode == 2) {
            // 支付失败
            if (!activity.payPending) {
                activity.payPending = true;

                AnimatedPopup.hide();
                Intent i = new Intent();
                i.setClass(activity, CRFACourseOrderDealFailActivity.class);
                activity.startActivity(i);
            }
        }
    }
}

/*
 * Handles a course order's payment status for the video activity, with payByBalance acting as a
 * stop flag. While that flag is false, a pending result or a non-null error schedules message 1 on
 * the main handler after 3000 ms. A paid result reloads the course detail and hides the popup. A
 * failed result hides the popup and opens the failure screen. Both final outcomes set the flag, so
 * later replies do nothing.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.OrderStatusResponse;
import com.zendanix.fingame_android.response.payment.PaymentCancelResponse;
import com.zendanix.fingame_android.response.payment.PaymentCodeResponse;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.AnimatedPopup;

class OrderStatusCallback3 extends DefaultApiCallback<OrderStatusResponse, PaymentCancelResponse> {
    final CRFACourseVideoActivity activity;

    OrderStatusCallback3(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SystemError error, String extra) {
        // A null error ends handling without scheduling anything.
        if (error != null) {
            if (error.getCode() == 1001) {
                ToastUtil.showToast(activity, "网络连接失败(0)");
            }
            if (!activity.payByBalance) {
                activity.mainHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    }

    @Override
    public void onSuccess(OrderStatusResponse response, String extra) {
        // The wrapper is kept on the activity. resultCode is filled from the response only when
        // code is 0; otherwise it keeps the value the constructor gave it.
        activity.loadingHelper = new PaymentCodeResponse(response.status, response.message);
        if (activity.loadingHelper.code == 0) {
            activity.loadingHelper.resultCode = response.object;
        }

        // 0: order still pending, poll again; 1: paid; 2: failed
        if (activity.loadingHelper.resultCode == 0) {
            if (!activity.payByBalance) {
                activity.mainHandler.sendEmptyMessageDelayed(1, 3000);
            }
        } else if (activity.loadingHelper.resultCode == 1) {
            if (!activity.payByBalance) {
                // Setting the flag first means a later duplicate paid reply skips the reload.
                activity.payByBalance = true;
                activity.loadCourseDetail(activity.courseUuid);
                AnimatedPopup.hide();
            }
        } else if (activity.loadingHelper.resultCode == 2) {
            if (!activity.payByBalance) {
                activity.payByBalance = true;
                AnimatedPopup.hide();
                Intent intent = new Intent();
                intent.setClass(activity, CRFACourseOrderDealFailActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}

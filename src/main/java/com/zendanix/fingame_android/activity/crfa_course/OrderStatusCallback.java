/*
 * Acts on an order's payment status. A result of 0 schedules another check through progressHandler
 * after 3 s, 1 reloads the course detail, and 2 opens the order failure screen. payPending is the
 * shared guard: once this callback or a receiver sets it, later results are ignored.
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
import com.zendanix.fingame_android.widget.jcvideo.JCVideoPlayer;

class OrderStatusCallback extends DefaultApiCallback<OrderStatusResponse, PaymentCancelResponse> {
    final CourseMP3Activity activity;

    OrderStatusCallback(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SystemError code, String message) {
        // A null error code returns without rescheduling, so polling stops there.
        if (code == null) {
            return;
        }
        if (code.getCode() == 1001) {
            ToastUtil.showToast(activity, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25(0)");
        }
        if (!activity.payPending) {
            // Errors keep polling every 3000 ms through message 1 unless a result has already been
            // handled.
            activity.progressHandler.sendEmptyMessageDelayed(1, 3000L);
        }
    }

    @Override
    public void onSuccess(OrderStatusResponse data, String message) {
        activity.orderStatus = new PaymentCodeResponse(data.status, data.message);
        if (activity.orderStatus.code == 0) {
            // resultCode is only copied from the response when code is 0; otherwise it keeps the
            // value set by the PaymentCodeResponse constructor.
            activity.orderStatus.resultCode = data.object;
        }
        // 0: still processing, 1: paid, 2: failed
        if (activity.orderStatus.resultCode == 0) {
            if (!activity.payPending) {
                activity.progressHandler.sendEmptyMessageDelayed(1, 3000L);
            }
            return;
        }

        if (activity.orderStatus.resultCode == 1) {
            if (activity.payPending) {
                return;
            }
            activity.payPending = true;
            activity.loadCourseDetail(activity.courseUuid);
            AnimatedPopup.hide();
            return;
        }

        if (activity.orderStatus.resultCode != 2 || activity.payPending) {
            return;
        }
        activity.payPending = true;
        AnimatedPopup.hide();
        Intent intent = new Intent();
        intent.setClass(activity, CRFACourseOrderDealFailActivity.class);
        activity.startActivity(intent);
        JCVideoPlayer.releaseAllVideos();
    }
}

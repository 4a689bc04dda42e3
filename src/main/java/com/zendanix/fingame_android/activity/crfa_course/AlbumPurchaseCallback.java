/*
 * Receives the result of an album purchase request for the activity and clears its paying flag on
 * either outcome.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.payment.PaymentInfoResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.PurchasePopup2;

class AlbumPurchaseCallback extends DefaultApiCallback<BaseDataResponse, PaymentInfoResponse> {
    final CourseMP3Activity activity;

    AlbumPurchaseCallback(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseDataResponse paymentQueryResponse, String message) {
        activity.paying = false;
        PurchasePopup2.dismiss();
        // Reloading the course detail by courseUuid after the popup closes refreshes the purchase
        // state shown on the screen.
        activity.loadCourseDetail(activity.courseUuid);
    }

    @Override
    public void onError(SystemError code, String message) {
        super.onError(code, message);
        activity.paying = false;
        // The toast text comes from the activity's last order status message, not from the message
        // passed in; when that is empty, a fixed fallback string is shown.
        String errorMessage = StringFallbacks.firstNonEmpty(activity.orderStatus.message, "\u8d2d\u4e70\u4e13\u8f91\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
        ToastUtil.showToast(activity, errorMessage);
    }
}

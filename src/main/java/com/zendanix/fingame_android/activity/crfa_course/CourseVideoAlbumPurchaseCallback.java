/*
 * Handles the album purchase request. On success it clears payInProgress, dismisses PurchasePopup2
 * and reloads the course detail by courseUuid. On failure it also clears payInProgress and shows a
 * toast.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import com.zendanix.fingame_android.response.payment.PaymentInfoResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.PurchasePopup2;

/**
 * 专辑购买回调：购买专辑成功后刷新课程详情。
 *
 * 逻辑：
 * - 成功：清除 payInProgress，关闭购买弹窗并重新加载课程详情。
 * - 失败：onError 展示失败原因，或者统一提示“购买专辑失败”。
 *
 * 依赖字段与方法：
 * - activity.payInProgress：支付进行中标记。
 * - activity.loadCourseDetail(String)：刷新课程详情页面数据。
 */
class CourseVideoAlbumPurchaseCallback extends DefaultApiCallback<BaseDataResponse, PaymentInfoResponse> {
    final CourseVideoActivity activity;

    CourseVideoAlbumPurchaseCallback(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseDataResponse data, String msg) {
        activity.payInProgress = false;
        PurchasePopup2.dismiss();
        activity.loadCourseDetail(activity.courseUuid);
    }

    @Override
    public void onError(SystemError ex, String msg) {
        // The base class's error handling runs first; then payInProgress is cleared on this path
        // as well, so another purchase can begin.
        super.onError(ex, msg);
        activity.payInProgress = false;
        // The toast shows what StringFallbacks.firstNonEmpty returns for the server's result text
        // and the default album-failure text.
        String message = StringFallbacks.firstNonEmpty(ex.getResult(), "购买专辑失败，请重新尝试");
        ToastUtil.showToast(activity, message);
    }
}

/*
 * Turns an order response into either a WeChat payment or a finished purchase. Both the error and
 * success paths clear payInProgress and hide PurchasePopup. On success with status 0, a non-empty
 * object string is parsed as JSON payment parameters, the order id is stored on the activity, and
 * a PayReq goes to activity.wxApi. An empty object means the course is already paid for, so its
 * detail is reloaded by courseId.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.text.TextUtils;

import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.response.payment.PaymentDetailResponse;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.CRFAOrderResponse;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup2;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程购买下单回调，负责根据服务端返回创建微信支付请求。
 *
 * 设计说明：
 * - 下单成功：若返回了支付参数，则解析并构建 PayReq 交给微信支付 SDK；否则视为已购买成功并刷新课程详情；
 * - 下单失败：显示购买失败提示。
 *
 * 依赖字段与方法：
 * - activity.wxApi：微信开放平台 SDK 入口；
 * - activity.payInProgress：下单过程中防重标记；
 * - courseId：课程 ID，用于成功后刷新课程详情；
 */
class CourseVideoOrderCallback extends DefaultApiCallback<CRFAOrderResponse, PaymentDetailResponse> {
    final CourseVideoActivity activity;
    final String courseId;

    CourseVideoOrderCallback(CourseVideoActivity activity, String courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void onError(SystemError ex, String msg) {
        super.onError(ex, msg);
        // Clearing payInProgress lets another order be placed after a failure.
        activity.payInProgress = false;
        PurchasePopup.hide();
        ToastUtil.showToast(activity, "购买失败，请稍后再试");
    }

    @Override
    public void onSuccess(CRFAOrderResponse data, String msg) {
        activity.payInProgress = false;
        PurchasePopup.hide();
        PurchasePopup2.dismiss();
        PaymentDetailResponse paymentInfo = new PaymentDetailResponse(data.status, data.message);
        // A non-zero status does nothing beyond closing the popups above.
        if (paymentInfo.code == 0) {
            paymentInfo.orderNo = data.object;
            String jsonStr = paymentInfo.orderNo;
            if (!TextUtils.isEmpty(jsonStr)) {
                // The remaining amount is stored as a string on ChargeApi, along with the
                // course-recharge flag, before WeChat is called.
                ChargeApi.setChargeMoney("" + activity.crazyCoinRemain);
                ChargeApi.setCourseRecharge(true);

                // 微信支付
                WeChatPayModel wechatData = new WeChatPayModel();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    wechatData.appid = jsonObject.getString("appid");
                    wechatData.noncestr = jsonObject.getString("noncestr");
                    wechatData.orderId = jsonObject.getString("orderId");
                    // The order id is kept so CourseVideoRetryHandler can pass it to
                    // queryOrderStatus when it polls.
                    activity.orderId = wechatData.orderId;
                    // The JSON key is "package", a reserved word in Java, which is why the field
                    // is called packageValue.
                    wechatData.packageValue = jsonObject.getString("package");
                    wechatData.prepayid = jsonObject.getString("prepayid");
                    wechatData.partnerid = jsonObject.getString("partnerid");
                    wechatData.sign = jsonObject.getString("sign");
                    wechatData.timestamp = jsonObject.getString("timestamp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PayReq request = new PayReq();
                request.appId = "YOUR_WECHAT_APP_ID";
                request.partnerId = wechatData.partnerid;
                request.prepayId = wechatData.prepayid;
                request.nonceStr = wechatData.noncestr;
                request.timeStamp = wechatData.timestamp;
                request.packageValue = wechatData.packageValue;
                request.sign = wechatData.sign;

                // 调用微信支付
                activity.wxApi.sendReq(request);
            } else {
                ToastUtil.showToast(activity, "成功购买本课程，您可以收看啦！");
                activity.loadCourseDetail(courseId);
            }
        }
    }
}

/*
 * Handles the order response when buying a course. Any nonzero status stops once the popups are
 * closed. A non-empty order payload is parsed as JSON, its orderId is kept on the activity, and a
 * payment request is sent through wxApi. An empty payload shows a fixed toast and reloads the
 * course detail for courseId.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.text.TextUtils;

import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.CRFAOrderResponse;
import com.zendanix.fingame_android.response.payment.PaymentDetailResponse;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.zendanix.fingame_android.util.popup.PurchasePopup2;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

class CourseWeChatOrderCallback extends DefaultApiCallback<CRFAOrderResponse, PaymentDetailResponse> {
    final CourseMP3Activity activity;
    /**
     * Course id passed by the caller; it is only used to reload the detail when the order payload
     * is empty.
     */
    final String courseId;

    CourseWeChatOrderCallback(CourseMP3Activity activity, String courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void onError(SystemError code, String message) {
        super.onError(code, message);
        // Clearing paying and hiding the purchase popup here lets a new purchase attempt start
        // after the failure toast.
        activity.paying = false;
        PurchasePopup.hide();
        ToastUtil.showToast(activity, "\u8d2d\u4e70\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    }

    @Override
    public void onSuccess(CRFAOrderResponse data, String message) {
        activity.paying = false;
        PurchasePopup.hide();
        PurchasePopup2.dismiss();
        PaymentDetailResponse paymentDetail = new PaymentDetailResponse(data.status, data.message);
        if (paymentDetail.code != 0) {
            return;
        }
        paymentDetail.orderNo = data.object;
        String orderInfoJson = paymentDetail.orderNo;
        if (!TextUtils.isEmpty(orderInfoJson)) {
            // The recorded amount is the activity's remainCoin rather than a value from the
            // response. The course recharge flag is turned on before the payment request goes out.
            ChargeApi.setChargeMoney("" + activity.remainCoin);
            ChargeApi.setCourseRecharge(true);
            WeChatPayModel wechatPay = new WeChatPayModel();
            try {
                JSONObject json = new JSONObject(orderInfoJson);
                wechatPay.appid = json.getString("appid");
                wechatPay.noncestr = json.getString("noncestr");
                wechatPay.orderId = json.getString("orderId");
                // orderId is copied onto the activity as soon as it is parsed, so queryOrderStatus
                // can use it even if a later key fails to parse.
                activity.orderId = wechatPay.orderId;
                wechatPay.packageValue = json.getString("package");
                wechatPay.prepayid = json.getString("prepayid");
                wechatPay.partnerid = json.getString("partnerid");
                wechatPay.sign = json.getString("sign");
                wechatPay.timestamp = json.getString("timestamp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PayReq payRequest = new PayReq();
            payRequest.appId = "YOUR_WECHAT_APP_ID";
            payRequest.partnerId = wechatPay.partnerid;
            payRequest.prepayId = wechatPay.prepayid;
            payRequest.nonceStr = wechatPay.noncestr;
            payRequest.timeStamp = wechatPay.timestamp;
            payRequest.packageValue = wechatPay.packageValue;
            payRequest.sign = wechatPay.sign;
            activity.wxApi.sendReq(payRequest);
        } else {
            ToastUtil.showToast(activity, "\u6210\u529f\u8d2d\u4e70\u672c\u8bfe\u7a0b\uff0c\u60a8\u53ef\u4ee5\u6536\u542c\u5566\uff01");
            activity.loadCourseDetail(courseId);
        }
    }
}

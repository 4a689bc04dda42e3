/*
 * Handles the response to a coin charge request. A nonzero status stops early. A non-empty order
 * payload is parsed as JSON into payment fields and sent to the payment SDK through the activity's
 * wxApi. An empty payload skips payment and goes straight to requestBuyCourses2 for the chapter.
 * The amount given at construction is recorded before the payment request goes out.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.text.TextUtils;

import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.ChargeCoinResponse;
import com.zendanix.fingame_android.response.payment.PaymentDetailResponse;
import com.zendanix.fingame_android.response.payment.PaymentQueryResponse;
import com.zendanix.fingame_android.util.PrefsHelper;
import com.zendanix.fingame_android.util.pay.PayManager;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeCoinCallback extends DefaultApiCallback<ChargeCoinResponse, PaymentQueryResponse> {
    final CourseMP3Activity activity;
    /**
     * Charge amount passed in by the caller; it is stored as a string through
     * ChargeApi.setChargeMoney only when a payment request is built.
     */
    final double amount;

    ChargeCoinCallback(CourseMP3Activity activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onError(SystemError code, String message) {
        super.onError(code, message);
        PayManager.paying = false;
    }

    @Override
    public void onSuccess(ChargeCoinResponse data, String message) {
        // The paying flag and popup are reset before the status check, so they are cleared even
        // when the response carries a nonzero code.
        activity.paying = false;
        PurchasePopup.hide();
        PaymentDetailResponse detail = new PaymentDetailResponse(data.status, data.message);
        if (detail.code != 0) {
            if (detail.code == -12580) {
            }
            return;
        }

        detail.orderNo = data.object.orderInfo;
        String orderInfoJson = detail.orderNo;
        // A non-empty orderInfo is handed to the payment SDK; an empty or null one skips payment
        // and requests the chapter purchase directly.
        if (!TextUtils.isEmpty(orderInfoJson)) {
            ChargeApi.setChargeMoney("" + amount);
            // Saves a return label built from the chapter id; for example, id 42 gives
            // pay_album42.
            PrefsHelper.setPayBackLabelString("pay_album" + activity.courseDetail.chapter.id);
            WeChatPayModel wechatPay = new WeChatPayModel();
            try {
                // Each key is read with getString, so a missing key throws JSONException. Parsing
                // stops at that key, and the fields after it keep their defaults.
                JSONObject json = new JSONObject(orderInfoJson);
                wechatPay.appid = json.getString("appid");
                wechatPay.noncestr = json.getString("noncestr");
                wechatPay.orderId = json.getString("orderId");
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
            activity.requestBuyCourses2(activity.courseDetail.chapter.id, "");
        }
    }
}

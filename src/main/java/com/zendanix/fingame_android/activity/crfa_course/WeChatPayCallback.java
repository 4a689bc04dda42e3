/*
 * Handles the charge reply that starts a WeChat payment for a chapter in CourseVideoActivity. On
 * success it clears payInProgress and hides the purchase popup. With event code 0 and a non-empty
 * orderInfo, it records the price for ChargeApi and stores a pay-back label built from the chapter
 * id. It then parses orderInfo as JSON into a WeChatPayModel, copies the fields into a PayReq and
 * sends that through wxApi. onError clears PayManager.paying after the default error handling.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.text.TextUtils;

import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.payment.PaymentDetailResponse;
import com.zendanix.fingame_android.response.payment.PaymentQueryResponse;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.ChargeCoinResponse;
import com.zendanix.fingame_android.util.PrefsHelper;
import com.zendanix.fingame_android.util.pay.PayManager;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatPayCallback extends DefaultApiCallback<ChargeCoinResponse, PaymentQueryResponse> {
    final CourseVideoActivity activity;
    final double price;

    WeChatPayCallback(CourseVideoActivity activity, double price) {
        this.activity = activity;
        this.price = price;
    }

    @Override
    public void onError(SystemError error, String apiName) {
        super.onError(error, apiName);
        PayManager.paying = false;
    }

    @Override
    public void onSuccess(ChargeCoinResponse response, String apiName) {
        activity.payInProgress = false;
        PurchasePopup.hide();

        PaymentDetailResponse payEvent = new PaymentDetailResponse(response.status, response.message);
        if (payEvent.code == 0) {
            payEvent.orderNo = response.object.orderInfo;

            String json = payEvent.orderNo;
            if (!TextUtils.isEmpty(json)) {
                // The price is appended to an empty string, so 9.9 is stored as "9.9" and 10.0 as
                // "10.0".
                ChargeApi.setChargeMoney(price + "");

                // The label is "pay_album" followed by the chapter id; for example, chapter id 15
                // gives "pay_album15".
                PrefsHelper.setPayBackLabelString("pay_album" + activity.courseDetail.chapter.id);

                WeChatPayModel wechatPayModel = new WeChatPayModel();
                // A missing key or malformed JSON stops parsing at that point: the stack trace is
                // printed, any later fields stay unset, and the PayReq below is still built from
                // whatever was read.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    wechatPayModel.appid = jsonObject.getString("appid");
                    wechatPayModel.noncestr = jsonObject.getString("noncestr");
                    wechatPayModel.orderId = jsonObject.getString("orderId");
                    wechatPayModel.packageValue = jsonObject.getString("package");
                    wechatPayModel.prepayid = jsonObject.getString("prepayid");
                    wechatPayModel.partnerid = jsonObject.getString("partnerid");
                    wechatPayModel.sign = jsonObject.getString("sign");
                    wechatPayModel.timestamp = jsonObject.getString("timestamp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = wechatPayModel.partnerid;
                req.prepayId = wechatPayModel.prepayid;
                req.nonceStr = wechatPayModel.noncestr;
                req.timeStamp = wechatPayModel.timestamp;
                req.packageValue = wechatPayModel.packageValue;
                req.sign = wechatPayModel.sign;
                activity.wxApi.sendReq(req);
            } else {
                // A null or empty orderInfo skips WeChat and calls buyChapter for the current
                // chapter with an empty second argument.
                activity.buyChapter(activity.courseDetail.chapter.id, "");
            }

        } else if (payEvent.code == -12580) {
        }
    }
}

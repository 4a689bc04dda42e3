/*
 * Handles the reply to a chargeCoin request. On success or error it clears PayManager's paying
 * flag. On success it also hides the purchase popup. For a zero code with order info, it records
 * the amount and the order, parses the order JSON and sends a WeChat pay request through the given
 * IWXAPI. Empty order info is reported to the PayCallback as pay unavailable.
 */
package com.zendanix.fingame_android.util.pay;

import android.text.TextUtils;

import com.zendanix.fingame_android.api.ChargeApi;
import com.zendanix.fingame_android.model.charge.WeChatPayModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.ChargeCoinResponse;
import com.zendanix.fingame_android.response.payment.PaymentDetailResponse;
import com.zendanix.fingame_android.response.payment.PaymentQueryResponse;
import com.zendanix.fingame_android.util.PrefsHelper;
import com.zendanix.fingame_android.util.popup.PurchasePopup;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeCallback extends
		DefaultApiCallback<ChargeCoinResponse, PaymentQueryResponse> {
	final PayManager outer;
	final double amount;
	final String orderId;
	final IWXAPI wxApi;
	final PayCallback listener;

	ChargeCallback(PayManager outer, double amount, String orderId, IWXAPI wxApi, PayCallback listener) {
		this.outer = outer;
		this.amount = amount;
		this.orderId = orderId;
		this.wxApi = wxApi;
		this.listener = listener;
	}

	@Override
	public void onError(SystemError error, String responseBody) {
		super.onError(error, responseBody);
		// The flag is reset after the base error handling so that a failed request does not block
		// later balance queries.
		PayManager.paying = false;
	}

	@Override
	public void onSuccess(ChargeCoinResponse response, String responseBody) {
		PayManager.paying = false;

		PurchasePopup.hide();

		PaymentDetailResponse result = new PaymentDetailResponse(response.status,
				response.message);
		if (result.code == 0) {
			result.orderNo = response.object.orderInfo;
			String orderInfo = result.orderNo;
			if (!TextUtils.isEmpty(orderInfo)) {
				ChargeApi.setChargeMoney(amount + "");
				// Stores true under the order id key, marking this order as sent to payment.
				PrefsHelper.putBoolean(orderId, true);
				WeChatPayModel wcm = new WeChatPayModel();
				try {
					// orderInfo must be a JSON object with all eight keys. A missing key or bad
					// JSON is only logged: fields read before the failure keep their values, and
					// the request below is still sent.
					JSONObject orderInfoObject = new JSONObject(orderInfo);
					wcm.appid = orderInfoObject.getString("appid");
					wcm.noncestr = orderInfoObject.getString("noncestr");
					wcm.orderId = orderInfoObject.getString("orderId");
					wcm.packageValue = orderInfoObject.getString("package");
					wcm.prepayid = orderInfoObject.getString("prepayid");
					wcm.partnerid = orderInfoObject.getString("partnerid");
					wcm.sign = orderInfoObject.getString("sign");
					wcm.timestamp = orderInfoObject.getString("timestamp");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				PayReq req = new PayReq();
				req.appId = "YOUR_WECHAT_APP_ID";
				req.partnerId = wcm.partnerid;
				req.prepayId = wcm.prepayid;
				req.nonceStr = wcm.noncestr;
				req.timeStamp = wcm.timestamp;
				req.packageValue = wcm.packageValue;
				req.sign = wcm.sign;

				// Hands the request to the WeChat app; no result of it is handled in this class.
				wxApi.sendReq(req);

			} else {
				listener.onPayUnavailable();
			}
		} else {
			if (result.code == -12580) {
			}
		}

	}

}

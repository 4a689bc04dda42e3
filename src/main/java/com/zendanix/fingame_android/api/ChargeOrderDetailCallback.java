/*
 * Publishes the result of an order-detail request as a PaymentDetailResponse on the default
 * EventBus, for both success and error, so subscribers handle a single event type either way.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentDetailResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.CRFAOrderResponse;

import de.greenrobot.event.EventBus;

class ChargeOrderDetailCallback extends DefaultApiCallback<CRFAOrderResponse, PaymentDetailResponse> {

    final ChargeApi owner;

    ChargeOrderDetailCallback(ChargeApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String body) {
        super.onError(error, body);
        // The inherited error handling runs first; then the error's code is forwarded, or -999
        // when the error is null, always with an empty message.
        PaymentDetailResponse result = (error != null ?
                new PaymentDetailResponse(error.getCode(), "")
                : new PaymentDetailResponse(-999, ""));
        EventBus.getDefault().post(result);
    }

    @Override
    public void onSuccess(CRFAOrderResponse response, String body) {
        PaymentDetailResponse result = new PaymentDetailResponse(response.status, response.message);
        // orderNo is filled from the reply's object only for code 0; any other code leaves it
        // unset in the posted event.
        if (result.code == 0) {
            result.orderNo = response.object;
        }
        EventBus.getDefault().post(result);
    }
}

/*
 * Converts a successful reply into a PaymentCancelResponse event carrying only the status and
 * message, then posts it on the default EventBus; the reply's payload is not passed on.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentCancelResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

import de.greenrobot.event.EventBus;

class ResultCallback extends DefaultApiCallback<BaseDataResponse, PaymentCancelResponse> {

    final ChargeApi owner;

    ResultCallback(ChargeApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String body) {
        PaymentCancelResponse result = new PaymentCancelResponse(response.status, response.message);
        EventBus.getDefault().post(result);
    }
}

/*
 * Converts a successful reply into a PaymentNotifyResponse event that carries just the status and
 * message, then posts it on the default EventBus; no payload from the reply is passed along.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentNotifyResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

import de.greenrobot.event.EventBus;

class ActionCallback extends DefaultApiCallback<BaseDataResponse, PaymentNotifyResponse> {

    final ChargeApi owner;

    ActionCallback(ChargeApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String body) {
        PaymentNotifyResponse result = new PaymentNotifyResponse(response.status, response.message);
        EventBus.getDefault().post(result);

    }
}

/*
 * Relays the ChargeApi.getOrder reply as a PaymentTokenResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentTokenResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.charge.QuizOrderResponse;

import de.greenrobot.event.EventBus;

class GetOrderHandler extends DefaultApiCallback<QuizOrderResponse, PaymentTokenResponse> {
    final ChargeApi chargeApi;

    GetOrderHandler(ChargeApi chargeApi) {
        this.chargeApi = chargeApi;
    }

    @Override
    public void onSuccess(QuizOrderResponse what, String tag) {

        PaymentTokenResponse event = new PaymentTokenResponse(what.status, what.message);
        // At status 0 the whole response object is handed to the event as payToken. Otherwise
        // payToken is not assigned here, and only status and message are carried.
        if (what.status == 0) {
            event.payToken = what.object;
        }
        EventBus.getDefault().post(event);
    }

}

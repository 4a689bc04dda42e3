/*
 * Relays the ChargeApi.chargeCoin2 reply as a PaymentQueryResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentQueryResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.charge.ChargeCoinResponse;

import de.greenrobot.event.EventBus;

class ChargeCoin2Handler extends DefaultApiCallback<ChargeCoinResponse, PaymentQueryResponse> {
    final ChargeApi chargeApi;

    ChargeCoin2Handler(ChargeApi chargeApi) {
        this.chargeApi = chargeApi;
    }

    @Override
    public void onSuccess(ChargeCoinResponse what, String tag) {

        PaymentQueryResponse event = new PaymentQueryResponse(what.status, what.message);
        // At status 0 the response object's orderInfo becomes the event's token. For any other
        // status the object is not read, and only status and message travel.
        if (what.status == 0) {
            event.token = what.object.orderInfo;
        }
        EventBus.getDefault().post(event);
    }

}

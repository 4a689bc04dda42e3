/*
 * Relays the ChargeApi.chargeCoin reply as a PaymentQueryResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentQueryResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.charge.ChargeCoinResponse;

import de.greenrobot.event.EventBus;

class ChargeCoinHandler extends DefaultApiCallback<ChargeCoinResponse, PaymentQueryResponse> {
    final ChargeApi chargeApi;

    ChargeCoinHandler(ChargeApi chargeApi) {
        this.chargeApi = chargeApi;
    }

    @Override
    public void onSuccess(ChargeCoinResponse what, String tag) {
        PaymentQueryResponse event = new PaymentQueryResponse(what.status, what.message);
        // The raw status is tested here, not the event's code. At 0 the orderInfo is copied into
        // token, and otherwise the response object is left unread.
        if (what.status == 0) {
            event.token = what.object.orderInfo;
        }
        EventBus.getDefault().post(event);
    }

}

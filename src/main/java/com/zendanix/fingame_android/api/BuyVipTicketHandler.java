/*
 * Relays the ChargeApi.buyVipByTicket reply as a PaymentOrderResponse on the default EventBus,
 * carrying status and message only, while errors are left to the inherited onError and post no
 * event here.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentOrderResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

import de.greenrobot.event.EventBus;

class BuyVipTicketHandler extends DefaultApiCallback<BaseDataResponse, PaymentOrderResponse> {
    final ChargeApi chargeApi;

    BuyVipTicketHandler(ChargeApi chargeApi) {
        this.chargeApi = chargeApi;
    }

    @Override
    public void onSuccess(BaseDataResponse what, String tag) {

        PaymentOrderResponse event = new PaymentOrderResponse(what.status, what.message);
        EventBus.getDefault().post(event);
    }

}

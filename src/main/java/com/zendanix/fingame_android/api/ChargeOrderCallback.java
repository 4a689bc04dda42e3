/*
 * Publishes the outcome of a charge-order request as a PaymentStatusResponse on the default
 * EventBus, on both success and error, so subscribers listen for one event type in either case.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentStatusResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.charge.CRFAOrderResponse;

import de.greenrobot.event.EventBus;

class ChargeOrderCallback extends DefaultApiCallback<CRFAOrderResponse, PaymentStatusResponse> {

    final ChargeApi owner;

    ChargeOrderCallback(ChargeApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(SystemError error, String body) {
        super.onError(error, body);
        // After the inherited error handling runs, the error's code is forwarded; a null error
        // falls back to code -999, and the message is empty in both branches.
        PaymentStatusResponse result = (error != null ?
                new PaymentStatusResponse(error.getCode(), "")
                : new PaymentStatusResponse(-999, ""));
        EventBus.getDefault().post(result);
    }

    @Override
    public void onSuccess(CRFAOrderResponse response, String body) {
        PaymentStatusResponse result = new PaymentStatusResponse(response.status, response.message);
        // The order object is copied only when the code is 0, so any other code posts an event
        // whose status stays unset.
        if (result.code == 0) {
            result.status = response.object;
        }
        EventBus.getDefault().post(result);
    }
}

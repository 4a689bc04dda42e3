/*
 * Relays the result of ChargeApi.buyCourses2 as a PaymentInfoResponse on the default EventBus, so
 * subscribers get an event both when the call succeeds and when it reaches onError.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentInfoResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import com.zendanix.fingame_android.response.SystemError;

import de.greenrobot.event.EventBus;

class BuyCourses2Handler extends DefaultApiCallback<BaseDataResponse, PaymentInfoResponse> {
    final ChargeApi chargeApi;

    BuyCourses2Handler(ChargeApi chargeApi) {
        this.chargeApi = chargeApi;
    }

    @Override
    public void onSuccess(BaseDataResponse what, String tag) {

        PaymentInfoResponse event = new PaymentInfoResponse(what.status, what.message);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError(SystemError err, String tag) {
        super.onError(err, tag);
        PaymentInfoResponse event;
        // After the inherited error handling has run, a failure still produces an event: the
        // error's code with an empty message, or -999 when no error object was supplied.
        if (err != null) {
            event = new PaymentInfoResponse(err.getCode(), "");
        } else {
            event = new PaymentInfoResponse(-999, "");
        }

        EventBus.getDefault().post(event);
    }
}

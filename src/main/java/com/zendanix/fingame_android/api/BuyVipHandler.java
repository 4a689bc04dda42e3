/*
 * Relays the ChargeApi.buyVip reply as a PaymentRecordResponse on the default EventBus, and on
 * failure resets the static PayManager.paying flag.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.PaymentRecordResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.util.pay.PayManager;

import de.greenrobot.event.EventBus;

class BuyVipHandler extends DefaultApiCallback<BaseDataResponse, PaymentRecordResponse> {
    final ChargeApi chargeApi;

    BuyVipHandler(ChargeApi chargeApi) {
        this.chargeApi = chargeApi;
    }

    @Override
    public void onSuccess(BaseDataResponse what, String tag) {
        PaymentRecordResponse event = new PaymentRecordResponse(what.status, what.message);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError(SystemError err, String tag) {
        super.onError(err, tag);
        // Only the error path clears PayManager.paying, and success leaves it untouched. No event
        // is posted on error, so subscribers hear nothing when the purchase fails.
        PayManager.paying = false;
    }
}

/*
 * Turns a pre-withdraw reply into a WithdrawResponse event on the default EventBus, attaching the
 * pre-withdraw details when the request succeeded so subscribers can show or confirm them.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.response.payment.WithdrawResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.charge.PreWithdrawResponse;

import de.greenrobot.event.EventBus;

class PreWithdrawCallback extends DefaultApiCallback<PreWithdrawResponse, WithdrawResponse> {

    final ChargeApi owner;

    PreWithdrawCallback(ChargeApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(PreWithdrawResponse response, String body) {
        WithdrawResponse result = new WithdrawResponse(response.status, response.message);
        // preWithdraw is filled only for code 0; other codes post status and message alone.
        if (result.code == 0) {
            result.preWithdraw = response.object;
        }
        EventBus.getDefault().post(result);
    }
}

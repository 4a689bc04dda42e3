/*
 * Carries nothing beyond the status code and message that ApiResponse stores.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentNotifyResponse extends ApiResponse {

    public PaymentNotifyResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Holds only the status code and message, both forwarded to ApiResponse's constructor.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentCancelResponse extends ApiResponse {

    public PaymentCancelResponse(int code, String message) {
        super(code, message);
    }
}

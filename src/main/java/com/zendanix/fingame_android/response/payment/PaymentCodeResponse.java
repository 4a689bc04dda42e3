/*
 * Adds resultCode, an int distinct from the inherited code, which defaults to 0 until assigned.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentCodeResponse extends ApiResponse {
    public int resultCode;

    public PaymentCodeResponse(int code, String message) {
        super(code, message);
    }
}

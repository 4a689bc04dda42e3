/*
 * Adds a token string next to the inherited code and message; token starts null after
 * construction.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentQueryResponse extends ApiResponse {
    public String token;

    public PaymentQueryResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Adds a payToken string beside the inherited status fields; the constructor leaves it null.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentTokenResponse extends ApiResponse {
    public String payToken;

    public PaymentTokenResponse(int code, String message) {
        super(code, message);
    }
}

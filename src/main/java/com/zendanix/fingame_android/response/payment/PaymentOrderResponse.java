/*
 * Has no fields of its own; the constructor simply passes code and message upward.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentOrderResponse extends ApiResponse {


    public PaymentOrderResponse(int code, String message) {
        super(code, message);
    }
}

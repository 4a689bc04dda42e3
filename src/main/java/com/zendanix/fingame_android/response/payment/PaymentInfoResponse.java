/*
 * Declares no payload; its content is just the inherited code and message.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentInfoResponse extends ApiResponse {


    public PaymentInfoResponse(int code, String message) {
        super(code, message);
    }
}

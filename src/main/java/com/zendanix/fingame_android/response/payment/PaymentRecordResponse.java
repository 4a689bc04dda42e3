/*
 * Consists solely of the inherited code and message set through the superclass constructor.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentRecordResponse extends ApiResponse {


    public PaymentRecordResponse(int code, String message) {
        super(code, message);
    }
}

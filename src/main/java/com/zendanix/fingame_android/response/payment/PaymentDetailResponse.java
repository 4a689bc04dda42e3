/*
 * Adds an orderNo string beside the inherited code and message; it stays null until assigned.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentDetailResponse extends ApiResponse {
    public String orderNo;

    public PaymentDetailResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Adds a status string, separate from the inherited int code, which stays null until assigned.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;

public class PaymentStatusResponse extends ApiResponse {
    public String status;

    public PaymentStatusResponse(int code, String message) {
        super(code, message);
    }
}

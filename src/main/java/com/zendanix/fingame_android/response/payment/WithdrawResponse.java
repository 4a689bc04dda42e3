/*
 * Pairs a PreWithdrawModel from the charge model package, held in preWithdraw, with the inherited
 * code and message; preWithdraw starts null.
 */
package com.zendanix.fingame_android.response.payment;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.charge.PreWithdrawModel;

public class WithdrawResponse extends ApiResponse {

    public PreWithdrawModel preWithdraw;

    public WithdrawResponse(int code, String message) {
        super(code, message);
    }
}

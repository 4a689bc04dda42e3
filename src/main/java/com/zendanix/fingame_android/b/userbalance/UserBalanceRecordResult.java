/*
 * Adds one public UserBalanceModel field to the code and message kept by ApiResponse; the field is
 * null until assigned after construction.
 */
package com.zendanix.fingame_android.b.userbalance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

public class UserBalanceRecordResult extends ApiResponse {

    public UserBalanceModel balance;

    public UserBalanceRecordResult(int code, String message) {
        super(code, message);
    }
}

/*
 * Carries the code and message held by ApiResponse plus a UserBalanceModel and an int count, both
 * public and unset until assigned after construction.
 */
package com.zendanix.fingame_android.b.userbalance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

public class UserBalanceCountResult extends ApiResponse {

    public UserBalanceModel balance;

    public int count;

    public UserBalanceCountResult(int code, String message) {
        super(code, message);
    }
}

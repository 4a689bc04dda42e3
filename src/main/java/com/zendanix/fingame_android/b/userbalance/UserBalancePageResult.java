/*
 * Carries the ApiResponse code and message plus a UserBalanceModel and an int page; the
 * constructor leaves them at null and 0 until a caller assigns them.
 */
package com.zendanix.fingame_android.b.userbalance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

public class UserBalancePageResult extends ApiResponse {

    public UserBalanceModel balance;

    public int page;

    public UserBalancePageResult(int code, String message) {
        super(code, message);
    }
}

/*
 * Adds a UserBalanceModel and an int total to the code and message kept by ApiResponse; the
 * constructor sets neither, so they start at null and 0.
 */
package com.zendanix.fingame_android.b.userbalance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

public class UserBalanceTotalResult extends ApiResponse {

    public UserBalanceModel balance;

    public int total;

    public UserBalanceTotalResult(int code, String message) {
        super(code, message);
    }
}

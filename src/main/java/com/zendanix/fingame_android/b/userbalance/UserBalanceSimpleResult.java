/*
 * Holds the code and message through ApiResponse and one public UserBalanceModel, which the
 * constructor does not set, so it starts null.
 */
package com.zendanix.fingame_android.b.userbalance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

public class UserBalanceSimpleResult extends ApiResponse {

    public UserBalanceModel balance;

    public UserBalanceSimpleResult(int code, String message) {
        super(code, message);
    }
}

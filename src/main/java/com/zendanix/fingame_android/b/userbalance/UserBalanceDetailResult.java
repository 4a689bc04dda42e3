/*
 * Carries the ApiResponse code and message together with a UserBalanceDetailModel in a public
 * field that stays null until assigned after construction.
 */
package com.zendanix.fingame_android.b.userbalance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userbalance.UserBalanceDetailModel;

public class UserBalanceDetailResult extends ApiResponse {

    public UserBalanceDetailModel detail;

    public UserBalanceDetailResult(int code, String message) {
        super(code, message);
    }
}

/*
 * Carries the ApiResponse code and message plus a UserBalanceModel and two ints, income and
 * expense, which start at null, 0 and 0 until assigned.
 */
package com.zendanix.fingame_android.b.userbalance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;

public class UserBalanceStatsResult extends ApiResponse {

    public UserBalanceModel balance;

    public int income;

    public int expense;

    public UserBalanceStatsResult(int code, String message) {
        super(code, message);
    }
}

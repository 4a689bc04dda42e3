/*
 * Reply carrying a UserBalanceModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.userbalance;

import com.zendanix.fingame_android.model.userbalance.UserBalanceModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class UserBalanceResponse extends BaseDataResponse {
    public UserBalanceModel object;
}

/*
 * Reply carrying a UserBalanceDetailModel in object, next to the inherited status and message
 * fields.
 */
package com.zendanix.fingame_android.response.userbalance;

import com.zendanix.fingame_android.model.userbalance.UserBalanceDetailModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class UserBalanceDetailResponse extends BaseDataResponse {
    public UserBalanceDetailModel object;
}

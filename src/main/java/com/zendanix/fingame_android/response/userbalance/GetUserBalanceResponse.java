/*
 * Reply carrying a GetUserBalanceModel in object, next to the inherited status and message fields.
 */
package com.zendanix.fingame_android.response.userbalance;

import com.zendanix.fingame_android.model.userbalance.GetUserBalanceModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetUserBalanceResponse extends BaseDataResponse {
    public GetUserBalanceModel object;
}

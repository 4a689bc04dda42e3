/*
 * Reply carrying a PreWithdrawModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.charge;

import com.zendanix.fingame_android.model.charge.PreWithdrawModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class PreWithdrawResponse extends BaseDataResponse {
    public PreWithdrawModel object;
}

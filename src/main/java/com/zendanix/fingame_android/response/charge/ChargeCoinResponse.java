/*
 * Reply carrying a ChargeCoinModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.charge;

import com.zendanix.fingame_android.model.charge.ChargeCoinModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class ChargeCoinResponse extends BaseDataResponse {
    public ChargeCoinModel object;
}

/*
 * Reply carrying a GetDailyStatisticModel in object, next to the inherited status and message
 * fields.
 */
package com.zendanix.fingame_android.response.userperformance;

import com.zendanix.fingame_android.model.userperformance.GetDailyStatisticModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetDailyStatisticResponse extends BaseDataResponse {
    public GetDailyStatisticModel object;
}

/*
 * Reply carrying a GetLiveOverInfoModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.GetLiveOverInfoModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetLiveOverInfoResponse extends BaseDataResponse {
    public GetLiveOverInfoModel object;
}

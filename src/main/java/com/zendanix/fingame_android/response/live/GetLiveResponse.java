/*
 * Reply carrying a GetLiveModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.GetLiveModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetLiveResponse extends BaseDataResponse {
    public GetLiveModel object;
}

/*
 * Reply carrying a PKDetailModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.PKDetailModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class PKDetailResponse extends BaseDataResponse {
    public PKDetailModel object;
}

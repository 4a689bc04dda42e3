/*
 * Reply carrying an EnterLiveModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.EnterLiveModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class EnterLiveResponse extends BaseDataResponse {
    public EnterLiveModel object;
}

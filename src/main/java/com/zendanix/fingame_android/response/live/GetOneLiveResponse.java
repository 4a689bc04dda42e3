/*
 * Reply carrying a LiveModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.LiveModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetOneLiveResponse extends BaseDataResponse {
    public LiveModel object;
}

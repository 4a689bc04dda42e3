/*
 * Carries a GetLiveModel in its live field together with the code and message handed to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.GetLiveModel;

public class LiveGetResponse extends ApiResponse {
    public GetLiveModel live;
    public LiveGetResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

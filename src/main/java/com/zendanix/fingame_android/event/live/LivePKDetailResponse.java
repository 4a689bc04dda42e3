/*
 * Carries a PKDetailModel in pkDetail alongside the code and message that the constructor gives
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.PKDetailModel;

public class LivePKDetailResponse extends ApiResponse {
    public PKDetailModel pkDetail;
    public LivePKDetailResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

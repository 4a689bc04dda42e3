/*
 * Carries a LiveModel as liveInfo, beside the return code and message the constructor passes to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.LiveModel;

public class LiveInfoResponse extends ApiResponse {
    public LiveModel liveInfo;
    public LiveInfoResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

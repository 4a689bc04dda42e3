/*
 * Holds a GetLiveOverInfoModel in overInfo; the constructor only passes the code and message on to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.GetLiveOverInfoModel;

public class LiveOverInfoResponse extends ApiResponse {
    public GetLiveOverInfoModel overInfo;//信息
    public LiveOverInfoResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

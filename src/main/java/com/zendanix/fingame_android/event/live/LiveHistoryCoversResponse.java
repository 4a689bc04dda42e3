/*
 * Holds a list of LiveHistoryCoverModel items in histories; the constructor leaves it null and
 * only forwards code and message.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.LiveHistoryCoverModel;

import java.util.List;

public class LiveHistoryCoversResponse extends ApiResponse {
    public List<LiveHistoryCoverModel> histories;//历史直播封面
    public LiveHistoryCoversResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Reply carrying a list of LiveHistoryCoverModel entries in object, alongside the inherited status
 * and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.LiveHistoryCoverModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

import java.util.List;

public class LiveHistoryResponse extends BaseDataResponse {
    public List<LiveHistoryCoverModel> object;
}

/*
 * Reply carrying a GetQuizRankInLiveModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.GetQuizRankInLiveModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetQuizRankInLiveResponse extends BaseDataResponse {
    public GetQuizRankInLiveModel object;
}

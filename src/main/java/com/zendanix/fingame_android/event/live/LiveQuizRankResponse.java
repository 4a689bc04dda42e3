/*
 * Holds a GetQuizRankInLiveModel in quizRank; its constructor only hands the code and message to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.GetQuizRankInLiveModel;

public class LiveQuizRankResponse extends ApiResponse{
    public GetQuizRankInLiveModel quizRank;
    public LiveQuizRankResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Holds a CommitQuestionModel in commitQuestion, the same payload type used by
 * LiveCommitAnswerResponse, plus the ApiResponse code and message.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.CommitQuestionModel;

public class LiveCommitQuestionResponse extends ApiResponse {
    public CommitQuestionModel commitQuestion;//问题
    public LiveCommitQuestionResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

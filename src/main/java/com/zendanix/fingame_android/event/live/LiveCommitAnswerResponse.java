/*
 * Holds a CommitQuestionModel under the name commitAnswer; the constructor sets only the code and
 * message through ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.CommitQuestionModel;

public class LiveCommitAnswerResponse extends ApiResponse {
    public CommitQuestionModel commitAnswer;
    public LiveCommitAnswerResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

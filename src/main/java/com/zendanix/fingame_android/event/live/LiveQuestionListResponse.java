/*
 * Carries a list of GetQuestionModel items as questionList; LiveQuestionsResponse holds the same
 * element type under the name questions.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.GetQuestionModel;

import java.util.List;

public class LiveQuestionListResponse extends ApiResponse {
    public List<GetQuestionModel> questionList;//问题列表
    public LiveQuestionListResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

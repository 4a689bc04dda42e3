/*
 * Holds a list of GetQuestionModel items in questions, null until assigned, plus the code and
 * message given to ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.GetQuestionModel;

import java.util.List;

public class LiveQuestionsResponse extends ApiResponse {
    public List<GetQuestionModel> questions;//直播问答列表
    public LiveQuestionsResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

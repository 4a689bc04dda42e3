/*
 * Reply carrying a list of GetQuestionModel entries in object, alongside the inherited status and
 * message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.GetQuestionModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

import java.util.List;

public class GetQuestionsResponse extends BaseDataResponse {
    public List<GetQuestionModel> object;
}

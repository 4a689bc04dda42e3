/*
 * Reply carrying a list of QuizModel entries in object, alongside the inherited status and
 * message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

import java.util.List;

public class GetQuizsInLiveResponse extends BaseDataResponse {
    public List<QuizModel> object;
}

/*
 * Reply carrying a QuizModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class AcceptPKResponse extends BaseDataResponse {
    public QuizModel object;
}

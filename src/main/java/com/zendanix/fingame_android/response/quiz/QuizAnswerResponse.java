/*
 * Reply carrying a QuizAnswerModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.quiz;

import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class QuizAnswerResponse extends BaseDataResponse {
    public QuizAnswerModel object;
}

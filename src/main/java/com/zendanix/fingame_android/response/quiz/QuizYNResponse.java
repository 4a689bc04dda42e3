/*
 * Reply carrying a QuizModel in object, the same shape as QuizResponse.
 */
package com.zendanix.fingame_android.response.quiz;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class QuizYNResponse extends BaseDataResponse {
    public QuizModel object;
}

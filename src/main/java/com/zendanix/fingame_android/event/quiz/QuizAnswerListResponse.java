/*
 * Holds one QuizAnswerModel object in the field answerList, beside the code and message passed to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;

public class QuizAnswerListResponse extends ApiResponse {
    public QuizAnswerModel answerList;

    public QuizAnswerListResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

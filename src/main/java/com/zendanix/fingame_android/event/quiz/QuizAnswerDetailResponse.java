/*
 * Holds a QuizAnswerModel in answerDetail alongside the code and message that the constructor
 * passes to ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;

public class QuizAnswerDetailResponse extends ApiResponse {
    public QuizAnswerModel answerDetail;

    public QuizAnswerDetailResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

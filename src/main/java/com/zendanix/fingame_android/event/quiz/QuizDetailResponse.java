/*
 * Carries a QuizModel in quiz, null until assigned, beside the code and message for ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class QuizDetailResponse extends ApiResponse {
    /** 题目 */
    public QuizModel quiz;
    public QuizDetailResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

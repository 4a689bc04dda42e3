/*
 * Carries a QuizModel in quiz; the constructor leaves it null and passes only code and message to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

/**
 * description: 问卷相关response
 */

public class QuizItemResponse extends ApiResponse {
    /**问卷*/
    public QuizModel quiz;

    public QuizItemResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

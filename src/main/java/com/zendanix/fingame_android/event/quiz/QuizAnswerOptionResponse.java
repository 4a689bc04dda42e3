/*
 * Carries a QuizAnswerModel in answer; the constructor leaves it null and only forwards code and
 * message.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;

public class QuizAnswerOptionResponse extends ApiResponse {
    public QuizAnswerModel answer;

    public QuizAnswerOptionResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

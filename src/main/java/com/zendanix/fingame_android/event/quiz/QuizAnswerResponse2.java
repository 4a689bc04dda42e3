/*
 * Holds a QuizAnswerModel in answer together with the code and message handed to ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizAnswerModel;

public class QuizAnswerResponse2 extends ApiResponse {
    public QuizAnswerModel answer;

    public QuizAnswerResponse2(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Holds a QuizModel in quiz together with the return code and message handed to ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class QuizInfoResponse extends ApiResponse {
    public QuizModel quiz;//问卷
    public QuizInfoResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

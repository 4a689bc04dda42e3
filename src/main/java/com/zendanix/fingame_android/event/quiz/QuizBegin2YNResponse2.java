/*
 * Carries a QuizBegin2YNModel in begin2YN alongside the code and message the constructor sends to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizBegin2YNModel;

public class QuizBegin2YNResponse2 extends ApiResponse {
    public QuizBegin2YNModel begin2YN;

    public QuizBegin2YNResponse2(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

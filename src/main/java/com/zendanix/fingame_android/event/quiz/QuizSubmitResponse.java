/*
 * Holds a QuizModel in quiz; the constructor leaves it null and only forwards code and message
 * onward.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class QuizSubmitResponse extends ApiResponse {
    /** 问卷相关的model */
    public QuizModel quiz;

    public QuizSubmitResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Holds one QuizModel in quiz; the constructor only forwards the code and message to ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class QuizCurrentResponse extends ApiResponse {
    /** 问卷 */
    public QuizModel quiz;

    public QuizCurrentResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

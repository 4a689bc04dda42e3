/*
 * Carries a single QuizModel in quiz beside the code and message sent to ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class LiveQuizResponse extends ApiResponse {
    public QuizModel quiz;
    public LiveQuizResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

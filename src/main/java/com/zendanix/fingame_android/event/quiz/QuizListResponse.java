/*
 * Carries a list of QuizModel entries in quizzes beside the code and message the constructor
 * passes on.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

import java.util.List;

public class QuizListResponse extends ApiResponse {
    public List<QuizModel> quizzes;

    public QuizListResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

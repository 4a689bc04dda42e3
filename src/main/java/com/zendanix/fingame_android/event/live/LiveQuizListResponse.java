/*
 * Carries a list of QuizModel entries in quizzes next to the code and message passed to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

import java.util.List;

public class LiveQuizListResponse extends ApiResponse{
    public List<QuizModel> quizzes;
    public LiveQuizListResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

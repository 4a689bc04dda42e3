/*
 * Holds a list of QuizModel entries in quizzes, null until assigned, next to the code and message.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

import java.util.List;

public class QuizListAltResponse extends ApiResponse {
    /** 题目列表 */
    public List<QuizModel> quizzes;

    public QuizListAltResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Holds a total count and a list of QuizModel entries, two separate fields left unset when the
 * constructor forwards code and message.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

import java.util.List;

public class QuizListPagedResponse extends ApiResponse {
    /** 题目总数 */
    public int total;
    /** 题目列表 */
    public List<QuizModel> quizzes;

    public QuizListPagedResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

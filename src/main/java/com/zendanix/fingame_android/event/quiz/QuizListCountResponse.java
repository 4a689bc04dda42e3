/*
 * Pairs an int total, zero until set, with a list of QuizModel entries; neither is set by the
 * constructor.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

import java.util.List;

public class QuizListCountResponse extends ApiResponse {
    /** 题目总数 */
    public int total;
    /** 题目列表 */
    public List<QuizModel> quizzes;

    public QuizListCountResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

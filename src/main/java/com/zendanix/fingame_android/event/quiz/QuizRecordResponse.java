/*
 * Holds a QuizModel in quiz, null until assigned, with the code and message given to ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class QuizRecordResponse extends ApiResponse {
    /**问卷记录*/
    public QuizModel quiz;

    public QuizRecordResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

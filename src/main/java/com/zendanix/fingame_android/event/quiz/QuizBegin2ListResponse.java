/*
 * Holds one QuizBegin2Model in begin2 beside the return code and message the constructor gives
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizBegin2Model;

public class QuizBegin2ListResponse extends ApiResponse {
    public QuizBegin2Model begin2;

    public QuizBegin2ListResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

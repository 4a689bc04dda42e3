/*
 * Holds a QuizBegin2Model in begin2Detail; its constructor only passes the code and message to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizBegin2Model;

public class QuizBegin2DetailResponse extends ApiResponse {
    public QuizBegin2Model begin2Detail;

    public QuizBegin2DetailResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

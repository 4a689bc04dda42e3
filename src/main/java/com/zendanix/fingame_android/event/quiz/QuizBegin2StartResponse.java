/*
 * Holds a QuizBegin2Model in begin2; the constructor leaves it null and only forwards code and
 * message.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.quiz.QuizBegin2Model;

public class QuizBegin2StartResponse extends ApiResponse {
    public QuizBegin2Model begin2;

    public QuizBegin2StartResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Has no fields of its own; the constructor just passes code and message to ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;

/**
 * description: 问卷相关response
 */

public class QuizPlainResponse extends ApiResponse {


    public QuizPlainResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

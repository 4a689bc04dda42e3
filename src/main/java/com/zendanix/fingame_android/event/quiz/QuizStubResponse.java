/*
 * Adds nothing beyond forwarding a return code and message to ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;

public class QuizStubResponse extends ApiResponse {

    public QuizStubResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

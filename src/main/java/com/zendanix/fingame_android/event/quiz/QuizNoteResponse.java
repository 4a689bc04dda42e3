/*
 * Declares no fields; its constructor only forwards code and message to ApiResponse.
 */
package com.zendanix.fingame_android.event.quiz;

import com.zendanix.fingame_android.event.ApiResponse;

public class QuizNoteResponse extends ApiResponse {

    public QuizNoteResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

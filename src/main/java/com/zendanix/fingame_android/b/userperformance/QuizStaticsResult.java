/*
 * Carries the ApiResponse code and message with a QuizStaticsModel in the public field statics,
 * which stays null until a caller assigns it.
 */
package com.zendanix.fingame_android.b.userperformance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userperformance.QuizStaticsModel;

public class QuizStaticsResult extends ApiResponse {

    public QuizStaticsModel statics;

    public QuizStaticsResult(int code, String message) {
        super(code, message);
    }
}

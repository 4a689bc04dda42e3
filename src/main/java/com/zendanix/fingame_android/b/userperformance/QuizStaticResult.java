/*
 * Carries the ApiResponse code and message with a QuizStaticModel in the public field statics,
 * left null until assigned after construction.
 */
package com.zendanix.fingame_android.b.userperformance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userperformance.QuizStaticModel;

public class QuizStaticResult extends ApiResponse {

    public QuizStaticModel statics;

    public QuizStaticResult(int code, String message) {
        super(code, message);
    }
}

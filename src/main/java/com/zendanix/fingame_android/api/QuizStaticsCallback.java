/*
 * Handles the quiz statistics call. On success it wraps the status and message in a
 * QuizStaticsResult, attaches response.object as statics when the code is 0, and posts the result
 * on the default EventBus. Errors pass unchanged to the DefaultApiCallback handler.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userperformance.QuizStaticsResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.userperformance.QuizStaticsResponse;
import de.greenrobot.event.EventBus;

class QuizStaticsCallback extends DefaultApiCallback<QuizStaticsResponse, QuizStaticsResult> {
    final PerformanceService performanceService;

    QuizStaticsCallback(PerformanceService performanceService) {
        this.performanceService = performanceService;
    }

    @Override
    public void onError(SystemError error, String msg) {
        // No result is posted from this method, so subscribers hear of errors only if the
        // inherited handler posts something.
        super.onError(error, msg);
    }

    @Override
    public void onSuccess(QuizStaticsResponse response, String tag) {
        QuizStaticsResult quizStaticsResult = new QuizStaticsResult(response.status, response.message);
        // Unlike the daily statistic callback, this attaches the whole response.object rather than
        // one of its fields, so a null object just yields null statics.
        if (quizStaticsResult.code == 0) {
            quizStaticsResult.statics = response.object;
        }
        EventBus.getDefault().post(quizStaticsResult);
    }
}

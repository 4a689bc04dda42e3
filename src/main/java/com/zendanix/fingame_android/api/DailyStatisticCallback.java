/*
 * Handles the daily statistic call. On success it builds a QuizStaticResult from the status and
 * message, attaches the game statistic when the result code is 0, and posts it on the default
 * EventBus. Errors go straight to DefaultApiCallback's handling.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.b.userperformance.QuizStaticResult;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.userperformance.GetDailyStatisticResponse;
import de.greenrobot.event.EventBus;

class DailyStatisticCallback extends DefaultApiCallback<GetDailyStatisticResponse, QuizStaticResult> {
    final PerformanceService performanceService;

    DailyStatisticCallback(PerformanceService performanceService) {
        this.performanceService = performanceService;
    }

    @Override
    public void onError(SystemError error, String msg) {
        // Delegates entirely to the inherited handler and posts no result from here.
        super.onError(error, msg);
    }

    @Override
    public void onSuccess(GetDailyStatisticResponse response, String tag) {
        QuizStaticResult quizStaticResult = new QuizStaticResult(response.status, response.message);
        // On code 0, gameStatistic is read through response.object, so the object must be present
        // then; on any other code, statics is not assigned here.
        if (quizStaticResult.code == 0) {
            quizStaticResult.statics = response.object.gameStatistic;
        }
        EventBus.getDefault().post(quizStaticResult);
    }
}

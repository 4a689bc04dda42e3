/*
 * Pairs the ApiResponse code and message with a BatchModel and a UserPerformanceModel in public
 * fields; the constructor sets neither, so both start null until assigned.
 */
package com.zendanix.fingame_android.b.userperformance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userperformance.BatchModel;
import com.zendanix.fingame_android.model.userperformance.UserPerformanceModel;

public class UserPerformanceBatchResult extends ApiResponse {

    public BatchModel batch;

    public UserPerformanceModel performance;

    public UserPerformanceBatchResult(int code, String message) {
        super(code, message);
    }
}

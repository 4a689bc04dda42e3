/*
 * Carries the ApiResponse code and message plus a list of UserPerformanceModel and an int total;
 * the constructor creates no list, so performances is null until assigned.
 */
package com.zendanix.fingame_android.b.userperformance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userperformance.UserPerformanceModel;

import java.util.List;

public class UserPerformanceListResult extends ApiResponse {

    public List<UserPerformanceModel> performances;

    public int total;

    public UserPerformanceListResult(int code, String message) {
        super(code, message);
    }
}

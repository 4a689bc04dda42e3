/*
 * Carries the ApiResponse code and message plus a list of UserPerformanceModel and an int page;
 * the list is null and page is 0 until a caller sets them.
 */
package com.zendanix.fingame_android.b.userperformance;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.userperformance.UserPerformanceModel;

import java.util.List;

public class UserPerformancePageResult extends ApiResponse {

    public List<UserPerformanceModel> performances;
    public int page;

    public UserPerformancePageResult(int code, String message) {
        super(code, message);
    }
}

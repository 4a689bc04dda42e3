/*
 * Pairs a java.util.List of CourseModel in courses with the inherited code and message; only code
 * and message are set at construction.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.CourseModel;

import java.util.List;

public class CourseListRecommendResponse extends ApiResponse {
    public List<CourseModel> courses;

    public CourseListRecommendResponse(int code, String message) {
        super(code, message);
    }
}

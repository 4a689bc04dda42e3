/*
 * Carries a CourseModel list in courses alongside the inherited code and message; courses is null
 * right after construction.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.CourseModel;

import java.util.List;

public class CourseListHotResponse extends ApiResponse {
    public List<CourseModel> courses;

    public CourseListHotResponse(int code, String message) {
        super(code, message);
    }
}

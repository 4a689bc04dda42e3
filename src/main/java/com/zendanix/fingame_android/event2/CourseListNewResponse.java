/*
 * Same shape as the other CourseModel list responses: a courses list, null until assigned, plus
 * code and message.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.CourseModel;

import java.util.List;

public class CourseListNewResponse extends ApiResponse {
    public List<CourseModel> courses;

    public CourseListNewResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Holds courses as a java.util.List of CourseModel; the constructor sets only code and message, so
 * courses stays null until assigned.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.CourseModel;

import java.util.List;

// 课程列表响应
public class CourseListAllResponse extends ApiResponse {
    public List<CourseModel> courses;

    public CourseListAllResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Wraps a ListCourseModel in courseList beside the inherited status fields; courseList starts null
 * because the constructor ignores it.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.ListCourseModel;

// 课程列表响应
public class CourseListResponse extends ApiResponse {
    public ListCourseModel courseList;

    public CourseListResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Holds a ListCourseModel in courseList with the inherited code and message; the constructor
 * leaves courseList null.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.ListCourseModel;

// 课程列表响应
public class CourseListPageResponse extends ApiResponse {
    public ListCourseModel courseList;

    public CourseListPageResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Wraps a DetailCourseModel next to the inherited code and message; detail stays null after
 * construction because the constructor never touches it.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.DetailCourseModel;

// 课程详情响应
public class CourseDetailResponse extends ApiResponse {
    /** 课程详细信息模型 */
    public DetailCourseModel detail;

    public CourseDetailResponse(int code, String message) {
        super(code, message);
    }
}

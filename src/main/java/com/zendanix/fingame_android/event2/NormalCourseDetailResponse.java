/*
 * Pairs a NormalCourseModel in normalCourse with the inherited code and message; the constructor
 * sets only the latter two, so normalCourse starts null.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.NormalCourseModel;

// 普通课程响应
public class NormalCourseDetailResponse extends ApiResponse {
    public NormalCourseModel normalCourse;

    public NormalCourseDetailResponse(int code, String message) {
        super(code, message);
    }
}

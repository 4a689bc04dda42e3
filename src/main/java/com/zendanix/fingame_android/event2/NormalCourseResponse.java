/*
 * Holds a NormalCourseModel in normalCourse next to the inherited status fields; normalCourse
 * remains null after construction until assigned.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.NormalCourseModel;

// 普通课程响应
public class NormalCourseResponse extends ApiResponse {
    public NormalCourseModel normalCourse;

    public NormalCourseResponse(int code, String message) {
        super(code, message);
    }
}

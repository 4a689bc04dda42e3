/*
 * Holds a GetUserUpCourseDetailModel in upCourseDetail plus the inherited code and message; only
 * code and message are set by the constructor.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.GetUserUpCourseDetailModel;

// 晋级课程详情响应
public class UpCourseDetailLiteResponse extends ApiResponse {
    public GetUserUpCourseDetailModel upCourseDetail;

    public UpCourseDetailLiteResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Carries the same GetUserUpCourseDetailModel payload in upCourseDetail beside the status fields;
 * upCourseDetail stays null until assigned after construction.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.GetUserUpCourseDetailModel;

// 晋级课程详情响应
public class UpCourseDetailResponse extends ApiResponse {
    public GetUserUpCourseDetailModel upCourseDetail;

    public UpCourseDetailResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Also wraps a GetUserUpCourseDetailModel in upCourseDetail with the inherited code and message;
 * the constructor leaves upCourseDetail null, so readers should check it.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.GetUserUpCourseDetailModel;

// 晋级课程详情响应
public class UpCourseDetailSummaryResponse extends ApiResponse {
    public GetUserUpCourseDetailModel upCourseDetail;

    public UpCourseDetailSummaryResponse(int code, String message) {
        super(code, message);
    }
}

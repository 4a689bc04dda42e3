/*
 * Reply carrying a GetUserUpCourseDetailModel in object, next to the inherited status and message
 * fields.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.GetUserUpCourseDetailModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetUserUpCourseDetailResponse extends BaseDataResponse {
    public GetUserUpCourseDetailModel object;
}

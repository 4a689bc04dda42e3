/*
 * Reply carrying a GetUserUpCourseDetailModel in object, the same model type as
 * GetUserUpCourseDetailResponse.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.GetUserUpCourseDetailModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class InitCourseResponse extends BaseDataResponse {
    public GetUserUpCourseDetailModel object;
}

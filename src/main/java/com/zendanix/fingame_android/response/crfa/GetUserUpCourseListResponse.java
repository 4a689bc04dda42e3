/*
 * Reply carrying a GetUserUpCourseListModel in object, next to the inherited status and message
 * fields.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.GetUserUpCourseListModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetUserUpCourseListResponse extends BaseDataResponse {
    public GetUserUpCourseListModel object;
}

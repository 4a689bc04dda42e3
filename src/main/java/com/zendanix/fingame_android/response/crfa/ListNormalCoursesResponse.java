/*
 * Reply carrying a NormalCourseModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.NormalCourseModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class ListNormalCoursesResponse extends BaseDataResponse {
    public NormalCourseModel object;
}

/*
 * Reply carrying a DetailCourseModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.DetailCourseModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class DetailCourseResponse extends BaseDataResponse {
    public DetailCourseModel object;
}

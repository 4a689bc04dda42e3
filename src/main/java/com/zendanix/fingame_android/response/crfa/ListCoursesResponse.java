/*
 * Reply carrying a ListCourseModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.ListCourseModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class ListCoursesResponse extends BaseDataResponse {
    public ListCourseModel object;
}

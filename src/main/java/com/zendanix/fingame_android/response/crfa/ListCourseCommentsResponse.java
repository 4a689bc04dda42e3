/*
 * Reply carrying a ListCommentModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.ListCommentModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class ListCourseCommentsResponse extends BaseDataResponse {
    public ListCommentModel object;
}

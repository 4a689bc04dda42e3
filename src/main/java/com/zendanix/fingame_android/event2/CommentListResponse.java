/*
 * Holds comments as a ListCommentModel object rather than a java.util.List, plus the inherited
 * status code and message.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.ListCommentModel;

// 评论列表响应
public class CommentListResponse extends ApiResponse {
    public ListCommentModel comments;

    public CommentListResponse(int code, String message) {
        super(code, message);
    }
}

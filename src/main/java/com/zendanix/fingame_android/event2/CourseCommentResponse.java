/*
 * Adds no fields of its own; its content is just the inherited code and message.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseCommentResponse extends ApiResponse {

    public CourseCommentResponse(int code, String message) {
        super(code, message);
    }
}

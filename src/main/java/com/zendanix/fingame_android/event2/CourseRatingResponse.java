/*
 * Declares no fields; its whole content is the code and message that ApiResponse stores.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseRatingResponse extends ApiResponse {

    public CourseRatingResponse(int code, String message) {
        super(code, message);
    }
}

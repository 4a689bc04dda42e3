/*
 * Declares no payload beyond the status code and message held by ApiResponse.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseTagResponse extends ApiResponse {

    public CourseTagResponse(int code, String message) {
        super(code, message);
    }
}

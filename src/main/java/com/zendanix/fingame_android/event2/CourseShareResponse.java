/*
 * Consists solely of the status code and message kept by ApiResponse.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseShareResponse extends ApiResponse {

    public CourseShareResponse(int code, String message) {
        super(code, message);
    }
}

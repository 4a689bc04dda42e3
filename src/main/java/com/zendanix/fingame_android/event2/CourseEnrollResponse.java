/*
 * Holds nothing beyond the status code and message that ApiResponse stores.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseEnrollResponse extends ApiResponse {

    public CourseEnrollResponse(int code, String message) {
        super(code, message);
    }
}

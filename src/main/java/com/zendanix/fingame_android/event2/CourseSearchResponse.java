/*
 * Adds no payload, so readers see only the inherited code and message fields.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseSearchResponse extends ApiResponse {

    public CourseSearchResponse(int code, String message) {
        super(code, message);
    }
}

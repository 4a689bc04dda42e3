/*
 * Holds nothing but the status code and message forwarded to the superclass constructor.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseRefundResponse extends ApiResponse {

    public CourseRefundResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Carries only the inherited status code and message, passed directly to ApiResponse's
 * constructor.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseOrderResponse extends ApiResponse {


    public CourseOrderResponse(int code, String message) {
        super(code, message);
    }

}

/*
 * Has no fields of its own; the constructor just hands code and message to ApiResponse.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseSummaryResponse extends ApiResponse {

    public CourseSummaryResponse(int code, String message) {
        super(code, message);
    }
}

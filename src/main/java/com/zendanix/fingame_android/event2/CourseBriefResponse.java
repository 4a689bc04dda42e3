/*
 * Carries only the status code and message, both forwarded straight to ApiResponse's constructor.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseBriefResponse extends ApiResponse {

    public CourseBriefResponse(int code, String message) {
        super(code, message);
    }
}

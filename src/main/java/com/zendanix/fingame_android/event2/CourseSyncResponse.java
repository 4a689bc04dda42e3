/*
 * Carries only the inherited code and message, set through the superclass constructor.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseSyncResponse extends ApiResponse {

    public CourseSyncResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Declares no payload, so callers read only the inherited code and message fields.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;

public class CourseFavoriteResponse extends ApiResponse {

    public CourseFavoriteResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Response with no fields of its own, only the code and message for ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;

public class LogoutRequest extends ApiResponse {

    public LogoutRequest(int code, String message) {
        super(code, message);
    }
}

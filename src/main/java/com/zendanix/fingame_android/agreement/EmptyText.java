/*
 * Response with no fields of its own, only the code and message for ApiResponse.
 */
package com.zendanix.fingame_android.agreement;

import com.zendanix.fingame_android.event.ApiResponse;

public class EmptyText extends ApiResponse {

    public EmptyText(int code, String message) {
        super(code, message);
    }
}

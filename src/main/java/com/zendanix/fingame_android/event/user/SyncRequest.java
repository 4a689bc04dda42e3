/*
 * Carries only the code and message kept by ApiResponse, adding no fields.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;

public class SyncRequest extends ApiResponse {

    public SyncRequest(int code, String message) {
        super(code, message);
    }
}

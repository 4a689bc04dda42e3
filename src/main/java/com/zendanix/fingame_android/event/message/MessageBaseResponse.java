/*
 * Adds no fields; its constructor just forwards code and message to ApiResponse.
 */
package com.zendanix.fingame_android.event.message;

import com.zendanix.fingame_android.event.ApiResponse;

public class MessageBaseResponse extends ApiResponse {
    public MessageBaseResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

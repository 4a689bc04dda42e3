/*
 * Adds no fields and passes its code and message straight to ApiResponse.
 */
package com.zendanix.fingame_android.event.guess;

import com.zendanix.fingame_android.event.ApiResponse;

public class GuessResponse extends ApiResponse {
    public GuessResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

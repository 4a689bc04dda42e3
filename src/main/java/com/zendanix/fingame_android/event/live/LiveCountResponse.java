/*
 * Carries an int count, zero until assigned, beside the code and message for ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;

public class LiveCountResponse extends ApiResponse {
    public int count;
    public LiveCountResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

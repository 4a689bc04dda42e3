/*
 * Response wrapping one HomeResponse next to the code and message passed to ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.response.user.HomeResponse;

public class HomeHolder extends ApiResponse {
    public HomeResponse home;

    public HomeHolder(int code, String message) {
        super(code, message);
    }
}

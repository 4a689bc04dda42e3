/*
 * Adds a SecurityInfoModel payload, null until assigned, to the code and message kept by
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.SecurityInfoModel;

public class SecurityInfo extends ApiResponse {
    public SecurityInfoModel securityInfo;

    public SecurityInfo(int code, String message) {
        super(code, message);
    }
}

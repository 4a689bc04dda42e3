/*
 * Adds a VersionCheckModel payload, null until assigned, to the code and message kept by
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.VersionCheckModel;

public class VersionCheck extends ApiResponse {
    public VersionCheckModel versionCheck;

    public VersionCheck(int code, String message) {
        super(code, message);
    }
}

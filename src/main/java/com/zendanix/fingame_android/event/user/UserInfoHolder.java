/*
 * Adds a UserInfoModel payload, null until assigned, to the code and message kept by ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.UserInfoModel;

public class UserInfoHolder extends ApiResponse {
    public UserInfoModel userInfo;

    public UserInfoHolder(int code, String message) {
        super(code, message);
    }
}

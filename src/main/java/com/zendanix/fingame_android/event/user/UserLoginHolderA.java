/*
 * Adds a UserLoginModel payload, null until assigned, to the code and message kept by ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.UserLoginModel;

public class UserLoginHolderA extends ApiResponse {
    public UserLoginModel userLogin;

    public UserLoginHolderA(int code, String message) {
        super(code, message);
    }
}

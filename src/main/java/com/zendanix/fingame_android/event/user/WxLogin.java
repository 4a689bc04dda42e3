/*
 * Adds a WXLoginModel payload, null until assigned, to ApiResponse's code and message.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.WXLoginModel;

public class WxLogin extends ApiResponse {
    public WXLoginModel wxLogin;

    public WxLogin(int code, String message) {
        super(code, message);
    }
}

/*
 * Declares no fields; the constructor only forwards the code and message to ApiResponse.
 */
package com.zendanix.fingame_android.event.user2;

import com.zendanix.fingame_android.event.ApiResponse;

/**
 * description: 用户基础操作response
 */

public class UserBaseResponse extends ApiResponse {
    public UserBaseResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

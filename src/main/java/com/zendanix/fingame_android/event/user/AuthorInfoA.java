/*
 * Response carrying one AuthorInfoModel with the code and message passed to ApiResponse, the same
 * shape as AuthorInfoB.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.AuthorInfoModel;

public class AuthorInfoA extends ApiResponse {
    public AuthorInfoModel authorInfo;

    public AuthorInfoA(int code, String message) {
        super(code, message);
    }
}

/*
 * Response carrying one AccountModel next to the code and message passed to ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.AccountModel;

public class AccountInfo extends ApiResponse {
    public AccountModel account;

    public AccountInfo(int code, String message) {
        super(code, message);
    }
}

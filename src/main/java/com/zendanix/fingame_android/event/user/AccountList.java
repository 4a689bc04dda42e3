/*
 * Response carrying a list of AccountModel and a separate count, next to the code and message
 * passed to ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.AccountModel;

import java.util.List;

public class AccountList extends ApiResponse {
    public List<AccountModel> accounts;
    public int count;

    public AccountList(int code, String message) {
        super(code, message);
    }
}

/*
 * Reply carrying an AccountListModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.AccountListModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class UserAccountsResponse extends BaseDataResponse {
    public AccountListModel object;
}

/*
 * Reply carrying an AccountBindModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.AccountBindModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class AccountBindResponse extends BaseDataResponse {
    public AccountBindModel object;
}

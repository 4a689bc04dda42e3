/*
 * Reply carrying a UserLoginModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.UserLoginModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class UserTicketResponse extends BaseDataResponse {
    public UserLoginModel object;
}

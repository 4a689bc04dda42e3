/*
 * Reply carrying a UserInfoModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.UserInfoModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class UserInfoResponse extends BaseDataResponse {
    public UserInfoModel object;
}

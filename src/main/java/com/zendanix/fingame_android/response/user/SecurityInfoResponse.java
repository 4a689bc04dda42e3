/*
 * Reply carrying a SecurityInfoModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.SecurityInfoModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class SecurityInfoResponse extends BaseDataResponse {
    public SecurityInfoModel object;
}

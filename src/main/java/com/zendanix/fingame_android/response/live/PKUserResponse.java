/*
 * Reply carrying a PKUsersModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.PKUsersModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class PKUserResponse extends BaseDataResponse {
    public PKUsersModel object;
}

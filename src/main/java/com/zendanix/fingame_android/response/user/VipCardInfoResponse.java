/*
 * Reply carrying a VipCardInfoModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.VipCardInfoModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class VipCardInfoResponse extends BaseDataResponse {
    public VipCardInfoModel object;
}

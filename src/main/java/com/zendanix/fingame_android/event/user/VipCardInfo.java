/*
 * Adds a VipCardInfoModel payload, null until assigned, to the code and message kept by
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.VipCardInfoModel;

public class VipCardInfo extends ApiResponse {
    public VipCardInfoModel vipCardInfo;

    public VipCardInfo(int code, String message) {
        super(code, message);
    }
}

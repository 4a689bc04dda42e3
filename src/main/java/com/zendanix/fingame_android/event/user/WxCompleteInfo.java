/*
 * Adds a WXCompleteInfoModel payload, null until assigned, to the code and message kept by
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.WXCompleteInfoModel;

public class WxCompleteInfo extends ApiResponse {
    public WXCompleteInfoModel wxCompleteInfo;

    public WxCompleteInfo(int code, String message) {
        super(code, message);
    }
}

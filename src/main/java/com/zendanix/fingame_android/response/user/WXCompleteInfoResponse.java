/*
 * Reply carrying a WXCompleteInfoModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.WXCompleteInfoModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class WXCompleteInfoResponse extends BaseDataResponse {
    public WXCompleteInfoModel object;
}

/*
 * Reply carrying a WXLoginModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.WXLoginModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class WXLoginResponse extends BaseDataResponse {
    public WXLoginModel object;
}

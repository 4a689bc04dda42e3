/*
 * Reply carrying a HomeModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.HomeModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class HomeResponse extends BaseDataResponse {
    public HomeModel object;
}

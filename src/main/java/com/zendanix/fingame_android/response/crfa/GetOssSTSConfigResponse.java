/*
 * Reply carrying a GetOssSTSConfigModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.GetOssSTSConfigModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetOssSTSConfigResponse extends BaseDataResponse {
    public GetOssSTSConfigModel object;
}

/*
 * Wraps a GetOssSTSConfigModel in ossConfig together with the inherited code and message;
 * ossConfig starts null after construction.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.GetOssSTSConfigModel;

// OSS STS配置响应
public class OssStsConfigResponse extends ApiResponse {
    public GetOssSTSConfigModel ossConfig;

    public OssStsConfigResponse(int code, String message) {
        super(code, message);
    }
}

/*
 * Reply whose object field is a single string, with status and message.
 */
package com.zendanix.fingame_android.response.share;

import com.zendanix.fingame_android.response.BaseDataResponse;

public class ShareUrlResponse extends BaseDataResponse {
    public String object;
}

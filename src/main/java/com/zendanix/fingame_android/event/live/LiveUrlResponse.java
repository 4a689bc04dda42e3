/*
 * Carries one String url, null until assigned, with the code and message.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;

public class LiveUrlResponse extends ApiResponse
{
    public String url;
    public LiveUrlResponse(int retCode, String retMsg){
        super(retCode, retMsg);
    }
}

/*
 * Carries one String text, null until set, with the ApiResponse code and message.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;

public class LiveTextResponse extends ApiResponse
{
    public String text;
    public LiveTextResponse(int retCode, String retMsg){
        super(retCode, retMsg);
    }
}

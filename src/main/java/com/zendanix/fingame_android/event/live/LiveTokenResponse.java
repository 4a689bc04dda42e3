/*
 * Carries one String token, left null by the constructor, beside the code and message.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;

public class LiveTokenResponse extends ApiResponse
{
    public String token;
    public LiveTokenResponse(int retCode, String retMsg){
        super(retCode, retMsg);
    }
}

/*
 * Carries one String name, null until set, along with the ApiResponse code and message.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;

public class LiveNameResponse extends ApiResponse
{
    public String name;
    public LiveNameResponse(int retCode, String retMsg){
        super(retCode, retMsg);
    }
}

/*
 * Holds an EnterLiveModel as enterLive, left null by the constructor, which only forwards code and
 * message.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.EnterLiveModel;

public class LiveEnterResponse extends ApiResponse {
    public EnterLiveModel enterLive;
    public LiveEnterResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Carries a single CurrIndexModel payload alongside the return code and message that the
 * constructor hands to ApiResponse.
 */
package com.zendanix.fingame_android.event.guess;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.guess.CurrIndexModel;

public class GuessCurrIndexResponse extends ApiResponse {
    public CurrIndexModel currIndex;//预测指数
    public GuessCurrIndexResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

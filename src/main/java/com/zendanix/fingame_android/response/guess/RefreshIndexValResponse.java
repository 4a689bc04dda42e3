/*
 * Reply carrying a CurrIndexModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.guess;

import com.zendanix.fingame_android.model.guess.CurrIndexModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class RefreshIndexValResponse extends BaseDataResponse {
    public CurrIndexModel object;
}

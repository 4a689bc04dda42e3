/*
 * Reply carrying a LoadingModel in object, beside the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.LoadingModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class LoadingResponse extends BaseDataResponse {
    public LoadingModel object;
}

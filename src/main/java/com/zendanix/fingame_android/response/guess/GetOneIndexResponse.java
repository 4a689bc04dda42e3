/*
 * Reply carrying a GetOneIndexModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.guess;

import com.zendanix.fingame_android.model.guess.GetOneIndexModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class GetOneIndexResponse extends BaseDataResponse {
    public GetOneIndexModel object;
}

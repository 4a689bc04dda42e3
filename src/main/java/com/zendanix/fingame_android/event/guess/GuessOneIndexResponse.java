/*
 * Pairs a GetOneIndexModel field, null until assigned after construction, with the code and
 * message passed to ApiResponse.
 */
package com.zendanix.fingame_android.event.guess;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.guess.GetOneIndexModel;

public class GuessOneIndexResponse extends ApiResponse {
    public GetOneIndexModel oneIndex;
    public GuessOneIndexResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Holds a list of PPTModel entries in ppts; the constructor forwards only the code and message to
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.PPTModel;

import java.util.List;

public class LivePPTsResponse extends ApiResponse {
    public List<PPTModel> ppts;
    public LivePPTsResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Carries a GetAudiencesResponse object in the audiences field next to the code and message given
 * to ApiResponse.
 */
package com.zendanix.fingame_android.event.live;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.response.live.GetAudiencesResponse;

public class LiveAudiencesResponse extends ApiResponse {
    public GetAudiencesResponse audiences;//观众列表
    public LiveAudiencesResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

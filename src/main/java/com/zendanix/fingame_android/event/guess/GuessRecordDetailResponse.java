/*
 * Wraps a RecordDetailResponse object as its detail field; the constructor only forwards the code
 * and message to ApiResponse.
 */
package com.zendanix.fingame_android.event.guess;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.response.guess.RecordDetailResponse;

public class GuessRecordDetailResponse extends ApiResponse {
    public RecordDetailResponse detail;//详情
    public GuessRecordDetailResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

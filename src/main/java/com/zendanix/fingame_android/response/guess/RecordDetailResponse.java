/*
 * Reply carrying a RecordDetailModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.guess;

import com.zendanix.fingame_android.model.guess.RecordDetailModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class RecordDetailResponse extends BaseDataResponse {
    public RecordDetailModel object;
}

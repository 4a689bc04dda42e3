/*
 * Reply carrying a list of GuessRecordsModel entries in object, alongside the inherited status and
 * message.
 */
package com.zendanix.fingame_android.response.guess;

import com.zendanix.fingame_android.model.guess.GuessRecordsModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

import java.util.List;

public class GuessRecordListResponse extends BaseDataResponse {
    public List<GuessRecordsModel> object;
}

/*
 * Reply carrying a CommitQuestionModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.live;

import com.zendanix.fingame_android.model.live.CommitQuestionModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class CommitQuestionResponse extends BaseDataResponse {
    public CommitQuestionModel object;
}

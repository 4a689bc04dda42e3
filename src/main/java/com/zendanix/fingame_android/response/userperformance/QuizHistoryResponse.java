/*
 * Reply carrying a QuizHistoryModel in object, next to the inherited status and message fields.
 */
package com.zendanix.fingame_android.response.userperformance;

import com.zendanix.fingame_android.model.userperformance.QuizHistoryModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class QuizHistoryResponse extends BaseDataResponse {
    public QuizHistoryModel object;
}

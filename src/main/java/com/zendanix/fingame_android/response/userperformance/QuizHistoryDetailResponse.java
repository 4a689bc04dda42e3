/*
 * Reply carrying a QuizHistoryDetailModel in object, next to the inherited status and message
 * fields.
 */
package com.zendanix.fingame_android.response.userperformance;

import com.zendanix.fingame_android.model.userperformance.QuizHistoryDetailModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class QuizHistoryDetailResponse extends BaseDataResponse {
    public QuizHistoryDetailModel object;
}

/*
 * Reply carrying a QuizStaticsModel in object, next to the inherited status and message fields.
 */
package com.zendanix.fingame_android.response.userperformance;

import com.zendanix.fingame_android.model.userperformance.QuizStaticsModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class QuizStaticsResponse extends BaseDataResponse {
    public QuizStaticsModel object;
}

/*
 * Reply carrying a QuizMyAddListModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.quiz;

import com.zendanix.fingame_android.model.quiz.QuizMyAddListModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class QuizMyAddListResponse extends BaseDataResponse {
    public QuizMyAddListModel object;
}

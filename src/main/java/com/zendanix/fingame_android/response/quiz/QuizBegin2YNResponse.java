/*
 * Reply carrying a QuizBegin2YNModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.quiz;

import com.zendanix.fingame_android.model.quiz.QuizBegin2YNModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class QuizBegin2YNResponse extends BaseDataResponse {
    public QuizBegin2YNModel object;
}

/*
 * Reply carrying a QuizBegin2Model in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.quiz;

import com.zendanix.fingame_android.model.quiz.QuizBegin2Model;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class QuizBegin2Response extends BaseDataResponse {
    public QuizBegin2Model object;
}

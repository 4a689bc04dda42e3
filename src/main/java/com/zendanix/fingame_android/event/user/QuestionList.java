/*
 * Response carrying a list of GetQuestionModel from the live model package, next to the code and
 * message.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.live.GetQuestionModel;

import java.util.List;

public class QuestionList extends ApiResponse {
    public List<GetQuestionModel> questions;

    public QuestionList(int code, String message) {
        super(code, message);
    }
}

/*
 * Reply carrying a UserQuizDetailModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.quiz;

import com.zendanix.fingame_android.model.quiz.UserQuizDetailModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class UserQuizDetailResponse extends BaseDataResponse {
    public UserQuizDetailModel object;
}

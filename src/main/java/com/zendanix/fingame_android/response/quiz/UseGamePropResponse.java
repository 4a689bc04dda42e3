/*
 * Reply carrying a UseGamePropModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.quiz;

import com.zendanix.fingame_android.model.quiz.UseGamePropModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class UseGamePropResponse extends BaseDataResponse {
    public UseGamePropModel object;
}

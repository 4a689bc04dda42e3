/*
 * Reply carrying a UserStatisModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.UserStatisModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class UserStatisResponse extends BaseDataResponse {
    public UserStatisModel object;
}

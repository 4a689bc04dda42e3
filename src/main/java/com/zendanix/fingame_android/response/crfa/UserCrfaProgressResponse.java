/*
 * Reply carrying a UserCrfaProgressModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.crfa;

import com.zendanix.fingame_android.model.crfa.UserCrfaProgressModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class UserCrfaProgressResponse extends BaseDataResponse {
    public UserCrfaProgressModel object;
}

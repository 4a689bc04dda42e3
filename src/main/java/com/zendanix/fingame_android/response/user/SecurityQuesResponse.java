/*
 * Reply carrying a SecurityQuesModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.model.user.SecurityQuesModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class SecurityQuesResponse extends BaseDataResponse {
    public SecurityQuesModel object;
}

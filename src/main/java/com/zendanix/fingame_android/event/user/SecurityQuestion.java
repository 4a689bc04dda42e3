/*
 * Adds a SecurityQuesModel payload, null until assigned, to the code and message kept by
 * ApiResponse.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.user.SecurityQuesModel;

public class SecurityQuestion extends ApiResponse {
    public SecurityQuesModel securityQuestion;

    public SecurityQuestion(int code, String message) {
        super(code, message);
    }
}

/*
 * Pairs a UserCrfaProgressModel in progress with the inherited status code and message; progress
 * is null right after construction.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.UserCrfaProgressModel;

// 用户CRFA进度响应
public class UserCrfaProgressResponse2 extends ApiResponse {
    public UserCrfaProgressModel progress;

    public UserCrfaProgressResponse2(int code, String message) {
        super(code, message);
    }
}

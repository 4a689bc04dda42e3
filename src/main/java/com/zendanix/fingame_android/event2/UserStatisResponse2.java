/*
 * Holds a UserStatisModel in statis beside the inherited code and message; the constructor leaves
 * statis null.
 */
package com.zendanix.fingame_android.event2;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.crfa.UserStatisModel;

// 用户统计响应
public class UserStatisResponse2 extends ApiResponse {
    public UserStatisModel statis;

    public UserStatisResponse2(int code, String message) {
        super(code, message);
    }
}

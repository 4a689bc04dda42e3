/*
 * Reply whose object field is a plain string, beside status and message.
 */
package com.zendanix.fingame_android.response.user;

import com.zendanix.fingame_android.response.BaseDataResponse;

public class NicknameResponse extends BaseDataResponse {
    public String object;
}

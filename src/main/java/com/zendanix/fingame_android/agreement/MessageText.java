/*
 * Response holding one text string next to the code and message passed to ApiResponse.
 */
package com.zendanix.fingame_android.agreement;

import com.zendanix.fingame_android.event.ApiResponse;

public class MessageText extends ApiResponse {
    public String text;

    public MessageText(int code, String message) {
        super(code, message);
    }
}

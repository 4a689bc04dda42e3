/*
 * Adds one text string, null until assigned, to ApiResponse's code and message.
 */
package com.zendanix.fingame_android.event.user;

import com.zendanix.fingame_android.event.ApiResponse;

public class StringHolder extends ApiResponse {
    public String text;

    public StringHolder(int code, String message) {
        super(code, message);
    }
}

/*
 * Response holding one text string next to the code and message passed to ApiResponse.
 */
package com.zendanix.fingame_android.agreement;

import com.zendanix.fingame_android.event.ApiResponse;

public class SubtitleText extends ApiResponse {
    public String text;

    public SubtitleText(int code, String message) {
        super(code, message);
    }
}

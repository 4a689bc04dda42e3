/*
 * Holds a single MessageModel in the field message2; the constructor leaves it null and only
 * forwards code and message.
 */
package com.zendanix.fingame_android.event.message;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.message.MessageModel;

/**
 * 消息相关Response
 * ***/

public class MessageResponse extends ApiResponse {
    /**消息*/
    public MessageModel message2;


    public MessageResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

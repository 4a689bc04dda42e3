/*
 * Holds a list of MessageModel items in messages, null until assigned, since the constructor only
 * forwards code and message to ApiResponse.
 */
package com.zendanix.fingame_android.event.message;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.message.MessageModel;

import java.util.List;

/**
 * description:消息相关Response
 */

public class MessageListResponse2 extends ApiResponse {
    /**消息*/
    public List<MessageModel> messages;

    public MessageListResponse2(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}

/*
 * Reply carrying a single MessageModel in object, next to the inherited status and message.
 */
package com.zendanix.fingame_android.response.message;

import com.zendanix.fingame_android.model.message.MessageModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

public class MessageDetailResponse extends BaseDataResponse {
    public MessageModel object;
}

/*
 * Reply carrying a list of MessageModel entries in object, alongside the inherited status and
 * message.
 */
package com.zendanix.fingame_android.response.message;

import com.zendanix.fingame_android.model.message.MessageModel;
import com.zendanix.fingame_android.response.BaseDataResponse;

import java.util.List;

public class MessageListResponse extends BaseDataResponse {
    public List<MessageModel> object;
}

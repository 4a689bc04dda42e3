/*
 * Receives the message-detail reply that MessageApi.getMessageDetail asks for and wraps its status
 * and message in a MessageResponse. It sets message2 to the reply object only on a zero code, then
 * posts the event to the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.message.MessageDetailResponse;

class MessageDetailCallback extends DefaultApiCallback<MessageDetailResponse, com.zendanix.fingame_android.event.message.MessageResponse> {
    final MessageApi owner;

    MessageDetailCallback(MessageApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MessageDetailResponse response, String json) {
        com.zendanix.fingame_android.event.message.MessageResponse event = new com.zendanix.fingame_android.event.message.MessageResponse(response.status, response.message);
        if (event.code == 0) {
            event.message2 = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

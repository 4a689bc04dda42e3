/*
 * Wraps the message-list reply from MessageApi.getMessageList in a MessageListResponse2 and posts
 * it on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.message.MessageListResponse;

class MessageListCallback extends DefaultApiCallback<MessageListResponse, com.zendanix.fingame_android.event.message.MessageListResponse2> {
    final MessageApi owner;

    MessageListCallback(MessageApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MessageListResponse response, String json) {
        com.zendanix.fingame_android.event.message.MessageListResponse2 event = new com.zendanix.fingame_android.event.message.MessageListResponse2(response.status, response.message);
        // Unlike the sibling callbacks, this copies the object with no code check, so a failed
        // reply still passes on whatever object it carried.
        event.messages = response.object;
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

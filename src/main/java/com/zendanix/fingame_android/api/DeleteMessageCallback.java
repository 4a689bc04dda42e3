/*
 * Completes MessageApi.deleteMessage: the reply's status and message become a MessageBaseResponse
 * posted on the default EventBus. Since deleteMessage itself returns nothing, this event is how
 * callers learn the outcome.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.message.MessageBaseResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

class DeleteMessageCallback extends DefaultApiCallback<BaseDataResponse, MessageBaseResponse> {
    final MessageApi owner;

    DeleteMessageCallback(MessageApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String json) {
        MessageBaseResponse event = new MessageBaseResponse(response.status, response.message);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

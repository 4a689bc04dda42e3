/*
 * Completes MessageApi.markAllRead by posting a MessageEmptyResponse to the default EventBus. The
 * event carries just the reply's status and message; nothing else is taken from the reply.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

class MarkReadCallback extends DefaultApiCallback<BaseDataResponse, com.zendanix.fingame_android.event.message.MessageEmptyResponse> {
    final MessageApi owner;

    MarkReadCallback(MessageApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String json) {
        com.zendanix.fingame_android.event.message.MessageEmptyResponse event = new com.zendanix.fingame_android.event.message.MessageEmptyResponse(response.status, response.message);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

}

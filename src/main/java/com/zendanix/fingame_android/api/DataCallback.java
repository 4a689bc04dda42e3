/*
 * Wraps a plain status-and-message reply in a CourseShareResponse and posts it to the default
 * EventBus. No payload is read from the reply, so subscribers learn only the status and message.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseShareResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

class DataCallback extends DefaultApiCallback<BaseDataResponse, CourseShareResponse> {

    final CourseApi owner;

    DataCallback(CourseApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String json) {
        CourseShareResponse event = new CourseShareResponse(response.status, response.message);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

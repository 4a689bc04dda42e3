/*
 * Relays the status and message of a BaseDataResponse to subscribers as a CourseOrderResponse
 * posted on the default EventBus; nothing else from the response is passed on.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseOrderResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class BaseDataFlagCallback extends DefaultApiCallback<BaseDataResponse, CourseOrderResponse> {
    final CourseApi courseApi;

    BaseDataFlagCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String tag) {
        CourseOrderResponse event = new CourseOrderResponse(response.status, response.message);
        // EventBus delivers by event class, so only subscribers for CourseOrderResponse receive
        // this.
        EventBus.getDefault().post(event);
    }
}

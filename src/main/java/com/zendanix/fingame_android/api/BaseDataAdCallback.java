/*
 * Converts a completed BaseDataResponse into a CourseSearchResponse event that holds only the
 * status and message. It then posts that event on the default EventBus, where subscribers to that
 * event type pick it up.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseSearchResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class BaseDataAdCallback extends DefaultApiCallback<BaseDataResponse, CourseSearchResponse> {
    final CourseApi courseApi;

    BaseDataAdCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String tag) {
        // No payload is copied, so a subscriber learns only whether the call succeeded and the
        // message that came with it.
        CourseSearchResponse event = new CourseSearchResponse(response.status, response.message);
        EventBus.getDefault().post(event);
    }
}

/*
 * Wraps the status and message of a BaseDataResponse in a CourseRatingResponse and posts it on the
 * default EventBus; no other response data is forwarded.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseRatingResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class CourseStatusAltCallback extends DefaultApiCallback<BaseDataResponse, CourseRatingResponse> {
    final CourseApi courseApi;

    CourseStatusAltCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String tag) {
        CourseRatingResponse event = new CourseRatingResponse(response.status, response.message);
        // The event is posted for non-zero statuses too, so subscribers see both success and
        // server-reported failure through this one event.
        EventBus.getDefault().post(event);
    }
}

/*
 * Publishes the result of a BaseDataResponse call as a CourseSyncResponse, with status and message
 * only, on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseSyncResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class CourseStatusCallback extends DefaultApiCallback<BaseDataResponse, CourseSyncResponse> {
    final CourseApi courseApi;

    CourseStatusCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String tag) {
        CourseSyncResponse event = new CourseSyncResponse(response.status, response.message);
        EventBus.getDefault().post(event);
    }
}

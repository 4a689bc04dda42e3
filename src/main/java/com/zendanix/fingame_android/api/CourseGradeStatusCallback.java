/*
 * Maps a BaseDataResponse onto a CourseRefundResponse event with the same status and message. It
 * posts the event on the default EventBus for subscribers of that type.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseRefundResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class CourseGradeStatusCallback extends DefaultApiCallback<BaseDataResponse, CourseRefundResponse> {
    final CourseApi courseApi;

    CourseGradeStatusCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String tag) {
        CourseRefundResponse event = new CourseRefundResponse(response.status, response.message);
        // The event is posted whatever the status is, so subscribers must check the status the
        // event carries themselves.
        EventBus.getDefault().post(event);
    }
}

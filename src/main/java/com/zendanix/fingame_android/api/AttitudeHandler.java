/*
 * Turns the reply to CourseApi.attitudeForCourse into a CourseCommentResponse event on the default
 * EventBus, copying only the status and message, while errors are left to the inherited onError
 * and post no event here.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseCommentResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

import de.greenrobot.event.EventBus;

class AttitudeHandler extends DefaultApiCallback<BaseDataResponse, CourseCommentResponse> {
    final CourseApi courseApi;
    AttitudeHandler(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse what, String tag) {

        CourseCommentResponse event = new CourseCommentResponse(what.status, what.message);
        EventBus.getDefault().post(event);

    }

}

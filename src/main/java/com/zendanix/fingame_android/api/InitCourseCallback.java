/*
 * Turns an InitCourseResponse into an UpCourseDetailLiteResponse event and posts it on the default
 * EventBus. It copies response.object into upCourseDetail only when the event's code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.UpCourseDetailLiteResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.InitCourseResponse;
import de.greenrobot.event.EventBus;

class InitCourseCallback extends DefaultApiCallback<InitCourseResponse, UpCourseDetailLiteResponse> {
    final CourseApi courseApi;

    InitCourseCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(InitCourseResponse response, String tag) {
        UpCourseDetailLiteResponse event = new UpCourseDetailLiteResponse(response.status, response.message);
        // On any non-zero code the event carries the status and message but no detail, so
        // subscribers should check the code first.
        if (event.code == 0) {
            event.upCourseDetail = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

/*
 * Relays the CourseApi.markCourse reply as a CourseBriefResponse on the default EventBus, copying
 * only status and message, while errors are left to the inherited onError and post no event here.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseBriefResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

import de.greenrobot.event.EventBus;

class MarkCourseHandler extends DefaultApiCallback<BaseDataResponse, CourseBriefResponse> {
    final CourseApi courseApi;
    MarkCourseHandler(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse what, String tag) {

        CourseBriefResponse event = new CourseBriefResponse(what.status, what.message);
        EventBus.getDefault().post(event);

    }

}

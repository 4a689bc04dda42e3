/*
 * Takes a user course list response and posts a CourseListHotResponse on the default EventBus. It
 * attaches the inner courseList when the event code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseListHotResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.GetUserUpCourseListResponse;
import de.greenrobot.event.EventBus;

class UserUpCourseListAltCallback extends DefaultApiCallback<GetUserUpCourseListResponse, CourseListHotResponse> {
    final CourseApi courseApi;

    UserUpCourseListAltCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(GetUserUpCourseListResponse response, String tag) {
        CourseListHotResponse event = new CourseListHotResponse(response.status, response.message);
        if (event.code == 0) {
            // courseList is read through response.object, so on code 0 the object must be non-null
            // or a NullPointerException is thrown before the event is posted.
            event.courses = response.object.courseList;
        }
        EventBus.getDefault().post(event);
    }
}

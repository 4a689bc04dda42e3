/*
 * Takes a user course list response and posts a CourseListAllResponse on the default EventBus. It
 * attaches response.object.courseList as courses when the event code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseListAllResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.GetUserUpCourseListResponse;
import de.greenrobot.event.EventBus;

class UserUpCourseListCallback extends DefaultApiCallback<GetUserUpCourseListResponse, CourseListAllResponse> {
    final CourseApi courseApi;

    UserUpCourseListCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(GetUserUpCourseListResponse response, String tag) {
        CourseListAllResponse event = new CourseListAllResponse(response.status, response.message);
        if (event.code == 0) {
            // Four callbacks here share GetUserUpCourseListResponse and differ only in the event
            // class they post, which is how subscribers tell the all, hot, new and recommend lists
            // apart.
            event.courses = response.object.courseList;
        }
        EventBus.getDefault().post(event);
    }
}

/*
 * Posts a CourseListNewResponse on the default EventBus for a user course list response. It copies
 * the inner courseList into courses only when the event code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseListNewResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.GetUserUpCourseListResponse;
import de.greenrobot.event.EventBus;

class UserUpCourseListSecondCallback extends DefaultApiCallback<GetUserUpCourseListResponse, CourseListNewResponse> {
    final CourseApi courseApi;

    UserUpCourseListSecondCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(GetUserUpCourseListResponse response, String tag) {
        CourseListNewResponse event = new CourseListNewResponse(response.status, response.message);
        if (event.code == 0) {
            // Only courseList is taken from response.object; anything else the object holds is not
            // forwarded to subscribers.
            event.courses = response.object.courseList;
        }
        EventBus.getDefault().post(event);
    }
}

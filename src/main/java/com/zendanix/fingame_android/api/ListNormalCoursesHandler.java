/*
 * Relays the CourseApi.listNormalCourses reply as a NormalCourseResponse on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.NormalCourseResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.ListNormalCoursesResponse;

import de.greenrobot.event.EventBus;

class ListNormalCoursesHandler extends DefaultApiCallback<ListNormalCoursesResponse, NormalCourseResponse> {
    final CourseApi courseApi;

    ListNormalCoursesHandler(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(ListNormalCoursesResponse what, String tag) {

        NormalCourseResponse event = new NormalCourseResponse(what.status, what.message);
        // The course payload is attached only when the event's code is 0. Any other code posts the
        // status and message, with normalCourse not assigned by this handler.
        if (event.code == 0) {
            event.normalCourse = what.object;
        }
        EventBus.getDefault().post(event);

    }

}

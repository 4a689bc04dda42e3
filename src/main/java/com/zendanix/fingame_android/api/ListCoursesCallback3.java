/*
 * Forwards a ListCoursesResponse as a CourseFilterResponse on the default EventBus, attaching the
 * course list only when the status is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseFilterResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.ListCoursesResponse;
import de.greenrobot.event.EventBus;

class ListCoursesCallback3 extends DefaultApiCallback<ListCoursesResponse, CourseFilterResponse> {
    final CourseApi courseApi;

    ListCoursesCallback3(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(ListCoursesResponse response, String tag) {
        CourseFilterResponse event = new CourseFilterResponse(response.status, response.message);
        // This branch tests response.status directly, not the event's code. For a status of 3, for
        // example, courseList is not assigned and the event still posts with that status.
        if (response.status == 0) {
            event.courseList = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

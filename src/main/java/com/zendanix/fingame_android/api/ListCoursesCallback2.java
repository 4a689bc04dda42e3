/*
 * Turns a course-list reply into a CourseListPageResponse event on the default EventBus. Status
 * and message are always copied; the course list is copied only when the status is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseListPageResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.ListCoursesResponse;

class ListCoursesCallback2 extends
        DefaultApiCallback<ListCoursesResponse, CourseListPageResponse> {
    final CourseApi courseApi;

    ListCoursesCallback2(CourseApi courseService) {
        this.courseApi = courseService;
    }

    @Override
    public void onSuccess(ListCoursesResponse response, String rawData) {
        CourseListPageResponse model = new CourseListPageResponse(response.status,
                response.message);
        // For any non-zero status, courseList is never assigned here.
        if (response.status == 0) {
            model.courseList = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

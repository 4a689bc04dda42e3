/*
 * Converts a ListNormalCoursesResponse into a NormalCourseDetailResponse and posts it on the
 * default EventBus in every case. It sets normalCourse from response.object only when the event
 * code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.NormalCourseDetailResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.ListNormalCoursesResponse;
import de.greenrobot.event.EventBus;

class ListNormalCoursesCallback extends DefaultApiCallback<ListNormalCoursesResponse, NormalCourseDetailResponse> {
    final CourseApi courseApi;

    ListNormalCoursesCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(ListNormalCoursesResponse response, String tag) {
        NormalCourseDetailResponse event = new NormalCourseDetailResponse(response.status, response.message);
        // Because the event is posted even on failure, listeners are told about errors as well as
        // successes.
        if (event.code == 0) {
            event.normalCourse = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

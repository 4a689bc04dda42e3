/*
 * Posts a CourseSummaryResponse built from an OfflineCourseByUserResponse's status and message on
 * the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseSummaryResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.OfflineCourseByUserResponse;
import de.greenrobot.event.EventBus;

class OfflineCourseByUserCallback extends DefaultApiCallback<OfflineCourseByUserResponse, CourseSummaryResponse> {
    final CourseApi courseApi;

    OfflineCourseByUserCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(OfflineCourseByUserResponse response, String tag) {
        // Whatever response.object holds is not forwarded; only the status and message reach
        // subscribers, so the event works as a success or failure signal.
        CourseSummaryResponse event = new CourseSummaryResponse(response.status, response.message);
        EventBus.getDefault().post(event);
    }
}

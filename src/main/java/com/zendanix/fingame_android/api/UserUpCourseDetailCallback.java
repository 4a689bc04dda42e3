/*
 * Posts the answer to a user course detail request as an UpCourseDetailSummaryResponse on the
 * default EventBus. It takes upCourseDetail from response.object when the event code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.UpCourseDetailSummaryResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.GetUserUpCourseDetailResponse;
import de.greenrobot.event.EventBus;

class UserUpCourseDetailCallback extends DefaultApiCallback<GetUserUpCourseDetailResponse, UpCourseDetailSummaryResponse> {
    final CourseApi courseApi;

    UserUpCourseDetailCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(GetUserUpCourseDetailResponse response, String tag) {
        // UserUpCourseDetailRawCallback takes the same response type and posts
        // UpCourseDetailResponse instead; the event class decides which subscribers receive it.
        UpCourseDetailSummaryResponse event = new UpCourseDetailSummaryResponse(response.status, response.message);
        if (event.code == 0) {
            event.upCourseDetail = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

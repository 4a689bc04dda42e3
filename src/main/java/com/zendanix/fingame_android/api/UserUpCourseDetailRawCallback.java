/*
 * Handles the user course detail response by posting an UpCourseDetailResponse on the default
 * EventBus. It attaches response.object as upCourseDetail when the code is 0.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.UpCourseDetailResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.crfa.GetUserUpCourseDetailResponse;
import de.greenrobot.event.EventBus;

class UserUpCourseDetailRawCallback extends DefaultApiCallback<GetUserUpCourseDetailResponse, UpCourseDetailResponse> {
    final CourseApi courseApi;

    UserUpCourseDetailRawCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(GetUserUpCourseDetailResponse response, String tag) {
        UpCourseDetailResponse event = new UpCourseDetailResponse(response.status, response.message);
        if (event.code == 0) {
            // The status and message are always carried but the detail only on success, so
            // subscribers should read the code before reading upCourseDetail.
            event.upCourseDetail = response.object;
        }
        EventBus.getDefault().post(event);
    }
}

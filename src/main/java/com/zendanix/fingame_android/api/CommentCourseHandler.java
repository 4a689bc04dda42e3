/*
 * Relays the CourseApi.commentCourse reply as a CourseEnrollResponse on the default EventBus,
 * copying only status and message, while errors are left to the inherited onError and post no
 * event here.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseEnrollResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

import de.greenrobot.event.EventBus;

class CommentCourseHandler extends DefaultApiCallback<BaseDataResponse, CourseEnrollResponse> {
    final CourseApi courseApi;
    CommentCourseHandler(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse what, String tag) {

        CourseEnrollResponse event = new CourseEnrollResponse(what.status, what.message);
        EventBus.getDefault().post(event);

    }

}

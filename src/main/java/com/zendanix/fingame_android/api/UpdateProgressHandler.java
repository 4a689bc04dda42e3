/*
 * Relays the CourseApi.updateCourseProgress reply as a CourseTagResponse on the default EventBus,
 * copying only status and message, while errors are left to the inherited onError and post no
 * event here.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseTagResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

import de.greenrobot.event.EventBus;

class UpdateProgressHandler extends DefaultApiCallback<BaseDataResponse, CourseTagResponse> {
    final CourseApi courseApi;
    UpdateProgressHandler(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse what, String tag) {

        CourseTagResponse event = new CourseTagResponse(what.status, what.message);
        EventBus.getDefault().post(event);

    }

}

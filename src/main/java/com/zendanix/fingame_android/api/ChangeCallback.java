/*
 * Built with a CourseApi, this callback converts a BaseDataResponse into a CourseFavoriteResponse
 * event carrying its status and message, and posts it on the default EventBus so subscribers can
 * react to the result.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event2.CourseFavoriteResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class ChangeCallback extends DefaultApiCallback<BaseDataResponse, CourseFavoriteResponse> {
    final CourseApi service;

    ChangeCallback(CourseApi service) {
        this.service = service;
    }

    @Override
    public void onSuccess(BaseDataResponse x, String tag) {
        CourseFavoriteResponse myEvent = new CourseFavoriteResponse(x.status, x.message);
        EventBus.getDefault().post(myEvent);
    }
}

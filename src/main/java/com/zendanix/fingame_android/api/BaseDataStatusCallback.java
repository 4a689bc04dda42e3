/*
 * Reports a finished BaseDataResponse as a QuizAckResponse event on the default EventBus, carrying
 * only its status and message.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.quiz.QuizAckResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class BaseDataStatusCallback extends DefaultApiCallback<BaseDataResponse, QuizAckResponse> {
    final CourseApi courseApi;

    BaseDataStatusCallback(CourseApi courseApi) {
        this.courseApi = courseApi;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String tag) {
        // Failures are handled by the inherited onError, which this class leaves as it is; this
        // method only runs the success path.
        QuizAckResponse event = new QuizAckResponse(response.status, response.message);
        EventBus.getDefault().post(event);
    }
}

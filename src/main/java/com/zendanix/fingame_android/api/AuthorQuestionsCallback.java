/*
 * Handles the author-questions reply that QaApi.getAuthorQuestions asks for. It builds a
 * LiveQuestionsResponse from the reply's status and message, copies the question list only on a
 * zero code, and posts the event to the default EventBus for any subscriber of that type.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.live.LiveQuestionsResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.live.GetQuestionsResponse;

class AuthorQuestionsCallback extends DefaultApiCallback<GetQuestionsResponse, LiveQuestionsResponse> {
    final QaApi owner;

    AuthorQuestionsCallback(QaApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(GetQuestionsResponse response, String json) {
        LiveQuestionsResponse event = new LiveQuestionsResponse(response.status, response.message);
        if (event.code == 0) {
            event.questions = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

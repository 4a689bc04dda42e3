/*
 * Completes QaApi.getUserQuestions: the reply's status and message become a QuestionList event,
 * its question list is attached only on a zero code, and the event is posted to the default
 * EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.QuestionList;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.live.GetQuestionsResponse;

class UserQuestionsCallback extends DefaultApiCallback<GetQuestionsResponse, QuestionList> {
    final QaApi owner;

    UserQuestionsCallback(QaApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(GetQuestionsResponse response, String json) {
        QuestionList event = new QuestionList(response.status, response.message);
        if(event.code == 0) {
            event.questions = response.object;
        }
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

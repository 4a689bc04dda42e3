/*
 * Wraps a SecurityQuesResponse in a SecurityQuestion event and posts it on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.SecurityQuestion;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.user.SecurityQuesResponse;
import de.greenrobot.event.EventBus;

class SecurityQuestionCallback extends DefaultApiCallback<SecurityQuesResponse, SecurityQuestion> {

    final UserApi session;

    SecurityQuestionCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(SecurityQuesResponse t, String tag) {
        SecurityQuestion req = new SecurityQuestion(t.status, t.message);
        // securityQuestion is filled from the response object only when the event's code is 0; on
        // failure, subscribers get only the status and message.
        if (req.code == 0) {
            req.securityQuestion = t.object;
        }

        EventBus.getDefault().post(req);
    }
}

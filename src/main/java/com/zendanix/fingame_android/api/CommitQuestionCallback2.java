/*
 * Reports the result of QaApi.commitQuestion. The reply's status and message are wrapped in a
 * UserBaseResponse and posted to the default EventBus with no payload.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user2.UserBaseResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

class CommitQuestionCallback2 extends DefaultApiCallback<BaseDataResponse, UserBaseResponse> {
    final QaApi owner;

    CommitQuestionCallback2(QaApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String json) {
        UserBaseResponse event = new UserBaseResponse(response.status, response.message);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}

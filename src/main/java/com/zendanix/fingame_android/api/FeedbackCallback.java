/*
 * Posts an OrderRequest event on the default EventBus carrying just the status and message of a
 * BaseDataResponse; the response body is not read and nothing is cached.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.OrderRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import de.greenrobot.event.EventBus;

class FeedbackCallback extends DefaultApiCallback<BaseDataResponse,OrderRequest> {
    final UserApi session;

    FeedbackCallback(UserApi session) {
        this.session = session;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String tag){
        OrderRequest req = new OrderRequest(t.status,t.message);
        EventBus.getDefault().post(req);
    }
}

/*
 * Handles the send-code reply by posting one of two events on the default EventBus. The event type
 * is chosen by the flag given when the callback was built.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.CancelRequest;
import com.zendanix.fingame_android.event.user.ReportRequest;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;
import com.zendanix.fingame_android.response.SystemError;

import de.greenrobot.event.EventBus;

class SendCodeCallback extends DefaultApiCallback<BaseDataResponse, CancelRequest> {

    /**
     * Set per request by UserApi.sendCode and read only when the reply arrives.
     */
    boolean isRegister;

    SendCodeCallback(boolean isRegister) {
        super();
        this.isRegister = isRegister;
    }

    @Override
    public void onSuccess(BaseDataResponse t, String method) {

        // True posts a CancelRequest and false posts a ReportRequest; both carry only the status
        // and message.
        if (isRegister) {
            final CancelRequest evt = new CancelRequest(t.status, t.message);
            EventBus.getDefault().post(evt);
        } else {
            final ReportRequest evt = new ReportRequest(t.status, t.message);
            EventBus.getDefault().post(evt);
        }

    }

    @Override
    public void onError(SystemError e, String method) {
        super.onError(e, method);
    }
}

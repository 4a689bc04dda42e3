/*
 * Wraps the startup loading reply's status and message in a QuotationHolder event. It attaches the
 * quotation when the reply holds an object, then posts the event on the default EventBus.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.event.user.QuotationHolder;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.user.LoadingResponse;

import de.greenrobot.event.EventBus;

class LoadingCallback extends DefaultApiCallback<LoadingResponse, QuotationHolder> {

    @Override
    public void onError(SystemError e, String method) {
        super.onError(e, method);
    }

    @Override
    public void onSuccess(LoadingResponse t, String method) {
        final QuotationHolder evt = new QuotationHolder(t.status, t.message);
        if (t.object != null) {
            evt.quotation = t.object.quotation;
            // The quotation is stored before the event is posted, so UserApi.getQuotation can
            // return it later without another request.
            UserApi.saveQuotation(t.object.quotation);
        }
        EventBus.getDefault().post(evt);
    }
}

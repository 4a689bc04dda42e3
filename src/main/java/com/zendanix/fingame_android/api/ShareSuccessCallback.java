/*
 * Reports the outcome of succShareCallback as an EmptyText event carrying only the status and
 * message. No object is read from the reply, so success and failure produce events of the same
 * shape.
 */
package com.zendanix.fingame_android.api;

import com.zendanix.fingame_android.agreement.EmptyText;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.BaseDataResponse;

class ShareSuccessCallback extends
        DefaultApiCallback<BaseDataResponse, EmptyText> {
    final ShareApi shareApi;

    ShareSuccessCallback(ShareApi shareService) {
        this.shareApi = shareService;
    }

    @Override
    public void onSuccess(BaseDataResponse response, String rawData) {
        EmptyText model = new EmptyText(response.status, response.message);
        de.greenrobot.event.EventBus.getDefault().post(model);
    }
}

/*
 * Callback for one share through the sharing SDK. On success it reports the share to ShareApi with
 * the actionId and actionKey given at construction, on error it toasts the error message, and a
 * cancel does nothing.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zendanix.fingame_android.api.ShareApi;

import java.util.HashMap;

final class ShareResultListener implements PlatformActionListener {

    final int actionId;
    final String actionKey;
    final Context context;

    ShareResultListener(int actionId, String actionKey, Context context) {
        this.actionId = actionId;
        this.actionKey = actionKey;
        this.context = context;
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ShareApi.getInstance().shareSuccess(actionId, actionKey);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // A null or empty message shows no toast, because ToastUtil.showToast drops such messages.
        String msg = throwable.getMessage();
        ToastUtil.showToast(context, msg);
    }
}

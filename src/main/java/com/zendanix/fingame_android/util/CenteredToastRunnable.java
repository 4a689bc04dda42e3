/*
 * Shows msg as a short toast centered on screen, on whatever thread runs it. It reuses the toast
 * shared through ToastUtil.lastToast, so a new message replaces the current one instead of
 * stacking another toast.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

final class CenteredToastRunnable implements Runnable {

    final Context context;
    final String msg;
    CenteredToastRunnable(Context context, String msg) {
        this.context=context;
        this.msg=msg;
    }
    @Override
    public void run() {
        if (ToastUtil.lastToast == null) {
            ToastUtil.lastToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            ToastUtil.lastToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // A reused toast keeps the context it was first built with. Gravity is set again
            // because ToastShowRunnable may have built that toast without centering.
            ToastUtil.lastToast.setText(msg);
            ToastUtil.lastToast.setDuration(Toast.LENGTH_SHORT);
            ToastUtil.lastToast.setGravity(Gravity.CENTER, 0, 0);
        }
        ToastUtil.lastToast.show();
    }
}

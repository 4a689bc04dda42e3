/*
 * Shows msg as a short toast with default placement, on whatever thread runs it. It reuses the
 * toast held in ToastUtil.lastToast, so a new message replaces the shown text instead of stacking
 * toasts.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.widget.Toast;

final class ToastShowRunnable implements Runnable {

    final Context context;
    final String msg;
    ToastShowRunnable(Context context, String msg) {
        this.context=context;
        this.msg=msg;
    }
    @Override
    public void run() {
        if(ToastUtil.lastToast == null){
            ToastUtil.lastToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }else{
            ToastUtil.lastToast.setText(msg);
            ToastUtil.lastToast.setDuration(Toast.LENGTH_SHORT);
        }
        ToastUtil.lastToast.show();
    }
}

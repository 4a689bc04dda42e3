/*
 * Lets any thread request a toast by posting the work to the main looper. Both entry points drop
 * null or empty messages and hand the rest to a runnable that shares lastToast.
 */
package com.zendanix.fingame_android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/* Toast单例
*  当在非UI线程调用toast时，通过Handler跳转至UI线程显示Toast
* */

public class ToastUtil {

    /**
     * The one toast shared by both runnables. It is touched only from runnables posted to the main
     * thread.
     */
    static Toast lastToast;

    public static void showToast(final Context context, final String msg) {
        if(!TextUtils.isEmpty(msg)){
            new Handler(Looper.getMainLooper()).post(new ToastShowRunnable(context, msg));
        }
    }

    public static void showCenteredToast(final Context context, final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            new Handler(Looper.getMainLooper()).post(new CenteredToastRunnable(context, msg));
        }
    }
}

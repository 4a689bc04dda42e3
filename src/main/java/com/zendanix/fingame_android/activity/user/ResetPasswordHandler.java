/*
 * Forwards every message it receives to ResetPasswordActivity.updateCountdown and holds the
 * activity only through a weak reference, so queued messages do not keep it alive.
 */
package com.zendanix.fingame_android.activity.user;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ResetPasswordHandler extends Handler {

    WeakReference<ResetPasswordActivity> activityRef;

    public ResetPasswordHandler(ResetPasswordActivity owner, ResetPasswordActivity activity) {
        // The handler is bound to the Looper of the thread that constructs it.
        activityRef = new WeakReference<ResetPasswordActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ResetPasswordActivity activity = activityRef.get();
        // Once the activity has been collected, the tick is dropped. Message contents are ignored.
        if (activity != null)
            activity.updateCountdown();
    }
}

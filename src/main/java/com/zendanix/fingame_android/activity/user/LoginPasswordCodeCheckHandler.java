/*
 * Forwards every message it receives to LoginPasswordCodeCheckActivity.updateCountdown and holds
 * the activity only weakly, so queued countdown messages do not keep a closed screen in memory.
 */
package com.zendanix.fingame_android.activity.user;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoginPasswordCodeCheckHandler extends Handler {

    WeakReference<LoginPasswordCodeCheckActivity> activityRef;

    public LoginPasswordCodeCheckHandler(LoginPasswordCodeCheckActivity owner, LoginPasswordCodeCheckActivity activity) {
        // The no-argument Handler super constructor binds this handler to the creating thread's
        // Looper.
        activityRef = new WeakReference<LoginPasswordCodeCheckActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LoginPasswordCodeCheckActivity activity = activityRef.get();
        // When the activity has been collected, the message is dropped. Message fields are never
        // inspected.
        if (activity != null) {
            activity.updateCountdown();
        }
    }

}

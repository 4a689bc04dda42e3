/*
 * Forwards every message it receives to LoginActivity.updateCountdown and holds the activity
 * through a weak reference, so pending countdown messages do not keep it alive.
 */
package com.zendanix.fingame_android.activity.user;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

    class LoginHandler extends Handler {
    WeakReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity owner, LoginActivity activity) {
            // The handler is bound to the Looper of the creating thread.
            activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();
            // Once the activity has been collected, the message is ignored. Its contents are never
            // read.
            if (activity != null) {
                activity.updateCountdown();
            }
        }
    }

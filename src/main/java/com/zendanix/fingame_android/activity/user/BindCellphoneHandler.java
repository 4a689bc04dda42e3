/*
 * Forwards every message it receives to BindCellphoneActivity.updateCountdown and holds the
 * activity only through a weak reference.
 */
package com.zendanix.fingame_android.activity.user;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class BindCellphoneHandler extends Handler {

    WeakReference<BindCellphoneActivity> activityRef;

    public BindCellphoneHandler(BindCellphoneActivity owner, BindCellphoneActivity activity) {
        // With a weak reference, a queued message does not keep a finished activity alive.
        activityRef = new WeakReference<BindCellphoneActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BindCellphoneActivity activity = activityRef.get();
        // After the activity is collected, the message is dropped. The what and arg values are
        // never read, so every message triggers one countdown update.
        if (activity != null) {
            activity.updateCountdown();
        }
    }
}

/*
 * Forwards every message it receives to BindCellphoneWithWechatActivity.updateCountdown and holds
 * the activity weakly, so queued countdown messages do not keep the screen alive.
 */
package com.zendanix.fingame_android.activity.user;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class BindCellphoneWechatHandler extends Handler {

    WeakReference<BindCellphoneWithWechatActivity> activityRef;

    public BindCellphoneWechatHandler(BindCellphoneWithWechatActivity owner, BindCellphoneWithWechatActivity activity) {
        // The no-argument Handler super constructor binds this handler to the Looper of the thread
        // that creates it.
        activityRef = new WeakReference<BindCellphoneWithWechatActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BindCellphoneWithWechatActivity activity = activityRef.get();
        // The message contents are ignored. Once the activity has been collected, the tick is
        // dropped silently.
        if (activity != null) {
            activity.updateCountdown();
        }
    }

}

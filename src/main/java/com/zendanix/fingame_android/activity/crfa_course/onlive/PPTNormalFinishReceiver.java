/*
 * Broadcast receiver that finishes the PPT screen it was built with on every broadcast delivered
 * to it, whatever the intent holds.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PPTNormalFinishReceiver extends BroadcastReceiver {
    final PPTNormalActivity activity;

    PPTNormalFinishReceiver(PPTNormalActivity ppt) {
        this.activity = ppt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}

/*
 * Broadcast receiver for the portrait live player that dismisses the live answer popup on every
 * broadcast delivered to it, without reading the intent.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendanix.fingame_android.util.popup.LiveAnswerPopup;

class LivePlayerStatusReceiver extends BroadcastReceiver {
    final CourseLivePlayerActivity activity;

    LivePlayerStatusReceiver(CourseLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LiveAnswerPopup.dismiss();
    }
}

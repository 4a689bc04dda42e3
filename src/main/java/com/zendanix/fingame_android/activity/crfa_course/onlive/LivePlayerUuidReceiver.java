/*
 * Broadcast receiver that moves the portrait player on to its next question when the broadcast's
 * uuid extra equals the uuid of the question currently shown.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LivePlayerUuidReceiver extends BroadcastReceiver {
    final CourseLivePlayerActivity activity;

    LivePlayerUuidReceiver(CourseLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String uuid = intent.getStringExtra("uuid");
        // When no question is current or the uuid differs, nothing happens.
        if (activity.currentQuestion != null && uuid.equals(activity.currentQuestion.uuid))
            activity.nextQuestion();
    }
}

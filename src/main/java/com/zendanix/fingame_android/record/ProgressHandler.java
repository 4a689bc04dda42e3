package com.zendanix.fingame_android.record;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

/**
 * Message 1 is one second of playback: the elapsed time goes up by a second and is shown as mm:ss,
 * and the next tick is queued until the recorded length is reached.
 */
class ProgressHandler extends Handler {
    final VideoCaptureActivity activity;

    ProgressHandler(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        activity.elapsedMillis += 1000;
        long seconds = activity.elapsedMillis / 1000;
        activity.elapsedLabel = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        activity.timeText.setText(activity.elapsedLabel);
        if (activity.elapsedMillis < activity.finishTime) {
            sendEmptyMessageDelayed(1, 1000);
        }
    }
}

/*
 * Runs the quiz countdown. Each message carries the seconds left in arg1; these are shown in the
 * loading dialog title, the countdown text and the progress bar. A new message 10001 with one
 * second less is then posted to activity.handler after 1 s. At 10 the bar turns red with
 * vibration, below that it alternates red with vibration on even seconds and yellow on odd ones,
 * and at zero or below onTimeout runs and nothing more is posted.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import com.zendanix.fingame_android.R;

import android.os.Handler;
import android.os.Message;

import com.zendanix.fingame_android.util.VibrationHelper;

class QuizLiveCountdownHandler extends Handler {
    final QuizLiveFetchActivity activity;

    QuizLiveCountdownHandler(QuizLiveFetchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int secondsLeft = message.arg1;
        Message next = new Message();
        next.what = 10001;
        activity.loadingHelper.setTitle("还剩" + secondsLeft + "秒");
        activity.countdownText.setText("还剩" + secondsLeft + "秒");
        activity.progressBar.setProgress(secondsLeft);
        // E.g. starting at 12, ticks 12 and 11 only count, 10 turns red and vibrates, 9 goes
        // yellow, 8 turns red and vibrates, and 0 calls onTimeout about 12 s after the first tick.
        if (secondsLeft >= 11) {
            --secondsLeft;
            next.arg1 = secondsLeft;
            activity.handler.sendMessageDelayed(next, 1000L);
        } else if (secondsLeft == 10) {
            --secondsLeft;
            next.arg1 = secondsLeft;
            activity.handler.sendMessageDelayed(next, 1000L);
            VibrationHelper.vibrate(activity, 500L);
            activity.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.quiz_live_countdown_red));
            VibrationHelper.vibrate(activity, 500L);
        } else if (secondsLeft > 0 && secondsLeft < 10) {
            // Alternate the progress drawable each second during the last ten seconds
            if (secondsLeft % 2 == 0) {
                activity.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.quiz_live_countdown_red));
                VibrationHelper.vibrate(activity, 500L);
            } else {
                activity.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.quiz_live_countdown_yellow));
            }
            --secondsLeft;
            next.arg1 = secondsLeft;
            activity.handler.sendMessageDelayed(next, 1000L);
        } else if (secondsLeft <= 0) {
            activity.onTimeout();
        }
    }
}

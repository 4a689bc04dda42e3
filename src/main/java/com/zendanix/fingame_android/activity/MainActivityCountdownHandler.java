/*
 * Runs two independent per-second countdowns for MainActivity_, keyed by message.what. Each
 * message carries the seconds left in arg1. The handler stores that value on the activity, shows
 * it formatted in a text view, and reposts a new message one second later through the activity's
 * timerHandler with arg1 minus one. At zero it hides the countdown's layout, and for the first
 * kind it also clears instanceTimerRunning.
 */
package com.zendanix.fingame_android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendanix.fingame_android.util.TimeFormatter;

class MainActivityCountdownHandler extends Handler {
    final MainActivity_ mainActivityRef;

    MainActivityCountdownHandler(MainActivity_ mainactivity) {
        super();
        mainActivityRef = mainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 10001) {
            // Set on every tick and cleared only when the count reaches zero, so the flag is true
            // whenever this countdown is ticking.
            mainActivityRef.instanceTimerRunning = true;
            int seconds = message.arg1;
            // A new Message is created because the Looper recycles the delivered message once
            // handleMessage returns.
            Message next = new Message();
            next.what = 10001;
            String timeText = TimeFormatter.formatDuration(seconds);
            mainActivityRef.instanceTimeLeft = seconds;
            mainActivityRef.instanceCountdownView.setText("倒计时:" + timeText);
            // With arg1 = 2, the handler shows 2 and queues 1, then shows 1 and queues 0, and then
            // on 0 hides the layout and queues nothing. A negative arg1 matches neither branch, so
            // the countdown stops without hiding the layout.
            if (seconds > 0) {
                next.arg1 = seconds - 1;
                mainActivityRef.timerHandler.sendMessageDelayed(next, 1000);
            } else if (seconds == 0) {
                mainActivityRef.instanceCountdownLayout.setVisibility(View.INVISIBLE);
                mainActivityRef.instanceTimerRunning = false;
            }
        } else if (message.what == 10002) {
            int seconds = message.arg1;
            Message next = new Message();
            next.what = 10002;
            String timeText = TimeFormatter.formatDuration(seconds);
            mainActivityRef.yesOrNoTimeLeft = seconds;
            mainActivityRef.yesOrNoCountdownView.setText("倒计时:" + timeText);
            if (seconds > 0) {
                next.arg1 = seconds - 1;
                mainActivityRef.timerHandler.sendMessageDelayed(next, 1000);
            } else if (seconds == 0) {
                mainActivityRef.yesOrNoCountdownLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}

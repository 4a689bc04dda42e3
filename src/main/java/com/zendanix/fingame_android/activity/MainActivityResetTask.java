/*
 * A TimerTask that clears the activity's exitPending flag when run. It runs on the Timer's own
 * thread, not the main thread.
 */
package com.zendanix.fingame_android.activity;

import java.util.TimerTask;

class MainActivityResetTask extends TimerTask {
    final MainActivity_ mainActivity;

    MainActivityResetTask(MainActivity_ mainactivity) {
        super();
        mainActivity = mainactivity;
    }

    @Override
    public void run() {
        mainActivity.exitPending = false;
    }
}

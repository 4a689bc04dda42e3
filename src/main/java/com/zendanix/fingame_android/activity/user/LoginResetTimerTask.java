/*
 * Clears LoginActivity's exitPending flag when the timer fires. The clear runs on the Timer's own
 * background thread, not on the UI thread.
 */
package com.zendanix.fingame_android.activity.user;

import java.util.TimerTask;

class LoginResetTimerTask extends TimerTask {

    final LoginActivity activity;

    LoginResetTimerTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }

}

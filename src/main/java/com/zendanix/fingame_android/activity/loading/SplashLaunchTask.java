/*
 * Delayed step posted by SplashActivity. When run, it opens LoginActivity if UserApi has no user
 * ticket, otherwise MainActivity_, with a fade, and finishes the splash. It holds the activity it
 * starts from, so it must be removed from the handler when that activity is destroyed.
 */
package com.zendanix.fingame_android.activity.loading;

import android.content.Intent;

import com.zendanix.fingame_android.activity.MainActivity_;
import com.zendanix.fingame_android.activity.user.LoginActivity;
import com.zendanix.fingame_android.api.UserApi;

class SplashLaunchTask implements Runnable {
    final SplashActivity activity;

    SplashLaunchTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (UserApi.getInstance().getUserTicket() == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity_.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.finish();
        }
    }
}

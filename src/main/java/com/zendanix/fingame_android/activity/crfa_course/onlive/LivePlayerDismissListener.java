package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.DialogInterface;

class LivePlayerDismissListener implements android.content.DialogInterface.OnDismissListener {
    final CourseLivePlayerActivity activity;

    LivePlayerDismissListener(CourseLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        // 0 is View.VISIBLE; the bottom bar reappears whenever the dialog closes.
        activity.bottomBar.setVisibility(0);
    }
}

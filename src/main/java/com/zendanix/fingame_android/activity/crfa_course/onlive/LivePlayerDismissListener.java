/*
 * Dismiss listener for a dialog in the portrait live player; its only effect is on the activity's
 * bottomBar view, and it runs the same way however the dialog was closed.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.DialogInterface;
import android.view.View;

class LivePlayerDismissListener implements android.content.DialogInterface.OnDismissListener {
    final CourseLivePlayerActivity activity;

    LivePlayerDismissListener(CourseLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The bottom bar reappears whenever the dialog closes.
        activity.bottomBar.setVisibility(View.VISIBLE);
    }
}

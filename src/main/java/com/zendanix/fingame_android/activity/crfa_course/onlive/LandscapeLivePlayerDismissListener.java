/*
 * Dismiss listener for a dialog in the landscape live player; its callback is empty, so closing
 * the dialog leaves the activity's state unchanged.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.DialogInterface;

class LandscapeLivePlayerDismissListener implements android.content.DialogInterface.OnDismissListener {
    final CourseLivePlayerLandscapeActivity activity;

    LandscapeLivePlayerDismissListener(CourseLivePlayerLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // No action needed on dismiss
    }
}

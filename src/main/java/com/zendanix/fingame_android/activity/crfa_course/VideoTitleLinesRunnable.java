/*
 * Caps CRFACourseVideoActivity's brief text at 3 lines and shows the expand control only when the
 * text has more than 3 lines. getLineCount reads 0 until the TextView has a layout, so truncation
 * only happens when this runs after layout.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

class VideoTitleLinesRunnable implements Runnable {
    final CRFACourseVideoActivity activity;

    VideoTitleLinesRunnable(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.briefText.getLineCount() > 3) {
            activity.briefText.setMaxLines(3);
            activity.expandBriefText.setVisibility(View.VISIBLE);
        } else {
            activity.expandBriefText.setVisibility(View.GONE);
        }
    }
}

/*
 * Caps CourseVideoActivity's brief text at 3 lines and shows the expand control when the laid-out
 * text has more than 3 lines; otherwise the control is hidden.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

class TitleLinesRunnable implements Runnable {
    final CourseVideoActivity activity;

    TitleLinesRunnable(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tvBrief.getLineCount() > 3) {
            activity.tvBrief.setMaxLines(3);
            activity.tvExpandBrief.setVisibility(View.VISIBLE);
        } else {
            activity.tvExpandBrief.setVisibility(View.GONE);
        }
    }
}

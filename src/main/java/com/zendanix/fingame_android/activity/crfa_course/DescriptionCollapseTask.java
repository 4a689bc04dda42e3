/*
 * Runnable that collapses the brief description to three lines and shows the expand control when
 * the text lays out longer than three lines. Otherwise it hides that control.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

class DescriptionCollapseTask implements Runnable {
    final CourseMP3Activity activity;

    DescriptionCollapseTask(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int lineCount = activity.briefText.getLineCount();
        if (lineCount > 3) {
            activity.briefText.setMaxLines(3);
            activity.expandBriefText.setVisibility(View.VISIBLE);
            return;
        }
        activity.expandBriefText.setVisibility(View.GONE);
    }
}

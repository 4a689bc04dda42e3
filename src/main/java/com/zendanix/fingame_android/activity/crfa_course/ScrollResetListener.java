/*
 * On every global layout pass while registered, scrolls quizScrollView of CourseVideoActivity back
 * to the top-left corner.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.ViewTreeObserver;

class ScrollResetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CourseVideoActivity activity;

    ScrollResetListener(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.quizScrollView.scrollTo(0, 0);
    }
}

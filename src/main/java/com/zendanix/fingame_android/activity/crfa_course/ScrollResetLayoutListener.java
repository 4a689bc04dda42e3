package com.zendanix.fingame_android.activity.crfa_course;

import android.view.ViewTreeObserver;

/**
 * Scrolls the quiz view back to the top after every global layout pass while the listener is
 * registered, not only the first.
 */
class ScrollResetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CourseMP3Activity activity;

    ScrollResetLayoutListener(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.quizScrollView.scrollTo(0, 0);
    }
}

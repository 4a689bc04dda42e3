package com.zendanix.fingame_android.activity.crfa_course;

import android.view.ViewTreeObserver;

/**
 * Scrolls the quiz view back to the top on the first global layout pass only and then removes
 * itself, so later relayouts keep the scroll position.
 */
class ScrollResetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CourseMP3Activity activity;

    ScrollResetLayoutListener(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.quizScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.quizScrollView.scrollTo(0, 0);
    }
}

package com.zendanix.fingame_android.activity.crfa_course;

import android.view.ViewTreeObserver;

class ScrollResetListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final CRFACourseVideoActivity activity;

    ScrollResetListener2(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on the first layout pass only and then removes itself, so later relayouts keep the
        // scroll position.
        activity.quizScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.quizScrollView.scrollTo(0, 0);
    }
}

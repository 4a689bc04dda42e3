package com.zendanix.fingame_android.activity.crfa_course;

import android.view.ViewTreeObserver;

class ScrollResetListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final CRFACourseVideoActivity activity;

    ScrollResetListener2(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // This runs on every layout pass, so the quiz view returns to the top after each relayout.
        activity.quizScrollView.scrollTo(0, 0);
    }
}

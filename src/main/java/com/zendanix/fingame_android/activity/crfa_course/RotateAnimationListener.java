package com.zendanix.fingame_android.activity.crfa_course;

import android.view.animation.Animation;

/**
 * Listener of the endless disc rotation; the animation repeats until clearAnimation, so no
 * callback needs to act.
 */
class RotateAnimationListener implements Animation.AnimationListener {
    final CourseMp3RecordActivity activity;

    RotateAnimationListener(CourseMp3RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

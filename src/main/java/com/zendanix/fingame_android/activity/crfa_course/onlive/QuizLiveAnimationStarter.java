/*
 * Runnable that starts one ObjectAnimator for the quiz live fetch screen, so the start can be
 * posted to run later.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.animation.ObjectAnimator;

class QuizLiveAnimationStarter implements Runnable {
    final QuizLiveFetchActivity activity;
    final ObjectAnimator animator;

    QuizLiveAnimationStarter(QuizLiveFetchActivity activity, ObjectAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}

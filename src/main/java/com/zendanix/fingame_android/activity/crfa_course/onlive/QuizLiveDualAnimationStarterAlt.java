/*
 * Runnable that starts two ObjectAnimators back to back in a single run, letting a pair of quiz
 * live fetch screen animations be posted and begun together.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.animation.ObjectAnimator;

class QuizLiveDualAnimationStarterAlt implements Runnable {
    final QuizLiveFetchActivity activity;
    final ObjectAnimator animator;
    final ObjectAnimator secondAnimator;

    QuizLiveDualAnimationStarterAlt(QuizLiveFetchActivity activity, ObjectAnimator animator, ObjectAnimator secondAnimator) {
        this.activity = activity;
        this.animator = animator;
        this.secondAnimator = secondAnimator;
    }

    @Override
    public void run() {
        animator.start();
        secondAnimator.start();
    }
}

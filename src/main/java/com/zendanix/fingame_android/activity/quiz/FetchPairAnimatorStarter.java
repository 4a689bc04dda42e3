/*
 * Starts a pair of ObjectAnimators for the quiz-fetch screen in one run() call, so both animations
 * begin together once the Runnable executes.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.ObjectAnimator;

class FetchPairAnimatorStarter implements Runnable {

  final QuizFetchActivity activity;

  final ObjectAnimator animator;

  final ObjectAnimator secondAnimator;

  FetchPairAnimatorStarter(final QuizFetchActivity activity,
                           ObjectAnimator animator,
                           ObjectAnimator animator2) {
    this.activity = activity;
    this.animator = animator;
    this.secondAnimator = animator2;
  }

  @Override
  public void run() {
    // The first animator is started before the second, with nothing between them; both then run at
    // the same time.
    this.animator.start();
    this.secondAnimator.start();
  }
}

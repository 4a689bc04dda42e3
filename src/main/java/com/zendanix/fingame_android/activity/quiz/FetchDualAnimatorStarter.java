/*
 * Starts two ObjectAnimators for the quiz-fetch screen in one run() call, so both animations begin
 * together when the Runnable executes.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.ObjectAnimator;

class FetchDualAnimatorStarter implements Runnable {

  final QuizFetchActivity activity;

  final ObjectAnimator animator;

  final ObjectAnimator secondAnimator;

  FetchDualAnimatorStarter(final QuizFetchActivity activity,
                           ObjectAnimator animator,
                           ObjectAnimator animator2) {
    this.activity = activity;
    this.animator = animator;
    this.secondAnimator = animator2;
  }

  @Override
  public void run() {
    // animator starts before secondAnimator in the same call; neither waits for the other to
    // finish.
    this.animator.start();
    this.secondAnimator.start();
  }
}

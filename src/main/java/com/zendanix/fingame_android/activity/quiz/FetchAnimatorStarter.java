/*
 * Starts one ObjectAnimator for the quiz-fetch screen when run() is called, so that start can be
 * posted or delayed like any other Runnable.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.ObjectAnimator;

class FetchAnimatorStarter implements Runnable {

  final QuizFetchActivity activity;

  final ObjectAnimator animator;

  FetchAnimatorStarter(final QuizFetchActivity activity,
                       ObjectAnimator animator) {
    this.activity = activity;
    this.animator = animator;
  }

  @Override
  public void run() {
    this.animator.start();
  }
}

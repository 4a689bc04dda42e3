/*
 * Starts one ObjectAnimator when run() is called, so the answer-incorrect screen can schedule this
 * second animation apart from IncorrectAnimatorStarter's.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.ObjectAnimator;

class IncorrectSecondAnimatorStarter implements Runnable {

  final QuizAnswerIncorrectActivity activity;

  final ObjectAnimator animator;

  IncorrectSecondAnimatorStarter(final QuizAnswerIncorrectActivity activity,
                                 ObjectAnimator animator) {
    this.activity = activity;
    this.animator = animator;
  }

  @Override
  public void run() {
    this.animator.start();
  }
}

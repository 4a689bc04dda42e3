/*
 * Starts its single ObjectAnimator when run() is called, so the answer-correct screen can schedule
 * this animation apart from CorrectAnimatorStarter's.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.ObjectAnimator;

class CorrectSecondAnimatorStarter implements Runnable {

  final QuizAnswerCorrectActivity activity;

  final ObjectAnimator animator;

  CorrectSecondAnimatorStarter(final QuizAnswerCorrectActivity activity, ObjectAnimator animator) {
    this.activity = activity;
    this.animator = animator;
  }

  @Override
  public void run() {
    this.animator.start();
  }
}

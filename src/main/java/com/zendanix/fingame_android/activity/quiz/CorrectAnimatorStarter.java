/*
 * Holds one ObjectAnimator and starts it only when run() is called, so the answer-correct screen
 * can hand the start to anything that executes a Runnable.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.ObjectAnimator;

class CorrectAnimatorStarter implements Runnable {

  final QuizAnswerCorrectActivity activity;

  final ObjectAnimator animator;

  CorrectAnimatorStarter(final QuizAnswerCorrectActivity activity, ObjectAnimator animator) {
    this.activity = activity;
    this.animator = animator;
  }

  @Override
  public void run() {
    this.animator.start();
  }
}

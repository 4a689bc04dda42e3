/*
 * Starts one ObjectAnimator when run() is called, so the answer-incorrect screen can hand the
 * start of this animation to a Handler or view post.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.animation.ObjectAnimator;

class IncorrectAnimatorStarter implements Runnable {

  final QuizAnswerIncorrectActivity activity;

  final ObjectAnimator animator;

  IncorrectAnimatorStarter(final QuizAnswerIncorrectActivity activity,
                           ObjectAnimator animator) {
    this.activity = activity;
    this.animator = animator;
  }

  @Override
  public void run() {
    this.animator.start();
  }
}

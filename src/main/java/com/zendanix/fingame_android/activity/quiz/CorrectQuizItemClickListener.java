/*
 * On a tap in the suggested-quiz list, makes the tapped quiz the activity's current quiz and opens
 * the coupon popup for it, passing dialogLayout and that quiz's coupon list.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.view.View;

import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

class CorrectQuizItemClickListener implements com.jtech.b.b {

  final QuizAnswerCorrectActivity activity;

  CorrectQuizItemClickListener(final QuizAnswerCorrectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.jtech.view.h recyclerItemView, View view, int i) {
    // Both flags are set before the popup opens, so code that reads them after the popup sees that
    // the quiz came from this list.
    activity.isAgainBet = false;
    activity.fromCurrentQuiz = true;
    activity.quiz = activity.suggestQuizAdapter.c(i);
    CouponQuizPopup.show(activity,
			activity.dialogLayout, activity, activity.quiz, activity.quiz.couponList);
  }
}

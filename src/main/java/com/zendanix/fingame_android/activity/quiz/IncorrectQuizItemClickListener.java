/*
 * On a tap in the answer-incorrect screen's quiz list, stores the tapped quiz as fetchedQuiz and
 * opens the coupon popup for it, passing rewardLayout and the quiz's coupon list.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.view.View;

import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

class IncorrectQuizItemClickListener implements com.jtech.b.b {

  final QuizAnswerIncorrectActivity activity;

  IncorrectQuizItemClickListener(final QuizAnswerIncorrectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.jtech.view.h recyclerItemView, View view, int i) {
    // bettingFlow is cleared and fromCategoryQuiz is set before the popup appears, so later
    // handling knows the quiz came from this list.
    activity.bettingFlow = false;
    activity.fromCategoryQuiz = true;
    activity.fetchedQuiz = activity.quizAdapter.c(i);
    CouponQuizPopup.show(activity,
			activity.rewardLayout, activity, activity.fetchedQuiz, activity.fetchedQuiz.couponList);
  }
}

/*
 * On a tap in the finish screen's quiz list, stores the tapped QuizModel in activity.quiz and
 * shows the coupon quiz popup for it with the anchor name and the quiz's coupon list.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.view.View;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

import java.util.List;

class QuizItemClickListener implements com.jtech.b.b {
    final CourseLiveFinishActivity activity;

    QuizItemClickListener(CourseLiveFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h holder, View view, int i) {
        List list = activity.quizAdapter.k();
        activity.quiz = (QuizModel) list.get(i);
        // The popup opens only when none exists or it is hidden; a tap while it shows just updates
        // activity.quiz.
        if (CouponQuizPopup.popupWindow == null || !CouponQuizPopup.isShowing()) {
            CouponQuizPopup.show(activity, activity.anchorName, activity, activity.quiz, activity.quiz.couponList);
        }
    }
}

/*
 * Stores the tapped quiz from the activity's quiz adapter on activity.quizModel. Unless the coupon
 * popup exists and is showing, it then opens that popup anchored to authorNameText with the quiz's
 * coupon list.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

import java.util.List;

class QuizItemClickListener implements com.jtech.b.b {
    final CourseMP3Activity activity;

    QuizItemClickListener(CourseMP3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h view, View parent, int position) {
        List<?> items = activity.quizAdapter.k();
        activity.quizModel = (QuizModel) items.get(position);
        if (CouponQuizPopup.popupWindow == null || !CouponQuizPopup.isShowing()) {
            CouponQuizPopup.show(activity, activity.authorNameText, activity, activity.quizModel, activity.quizModel.couponList);
        }
    }
}

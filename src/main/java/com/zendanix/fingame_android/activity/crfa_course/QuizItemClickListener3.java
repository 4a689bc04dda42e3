/*
 * Stores the tapped quiz on the activity as quizData. It then opens the coupon quiz popup for that
 * quiz, passing the author name view and the quiz's coupon list.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

import java.util.List;

class QuizItemClickListener3 implements com.jtech.b.b {
    final CRFACourseVideoActivity activity;

    QuizItemClickListener3(CRFACourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final com.jtech.view.h parent, final View view, int position) {
        List<QuizModel> quizModels = activity.quizAdapter.k();
        activity.quizData = quizModels.get(position);
        // A popup that is already showing is left alone, so a second tap only changes quizData.
        if (CouponQuizPopup.popupWindow == null || !CouponQuizPopup.isShowing()) {
            CouponQuizPopup.show(activity, activity.authorNameText, activity, activity.quizData, activity.quizData.couponList);
        }
    }
}

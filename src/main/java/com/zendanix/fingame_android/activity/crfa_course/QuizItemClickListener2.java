/*
 * Stores the QuizModel at the given position of quizAdapter's list as the activity's quizData.
 * Unless a CouponQuizPopup is already showing, it then opens one anchored at tvAuthorName with
 * that quiz and its couponList.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.view.View;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

import java.util.List;

class QuizItemClickListener2 implements com.jtech.b.b {
    final CourseVideoActivity activity;

    QuizItemClickListener2(CourseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.jtech.view.h holder, View view, int position) {
        List dataSource = activity.quizAdapter.k();
        // The list is raw, so the element is cast to QuizModel; any other element type would throw
        // ClassCastException.
        activity.quizData = (QuizModel) dataSource.get(position);

        // A null popupWindow means no popup has been created yet, so the popup opens without
        // checking isShowing.
        if (CouponQuizPopup.popupWindow == null || !CouponQuizPopup.isShowing()) {
            CouponQuizPopup.show(
                    activity,
                    activity.tvAuthorName,
                    activity,
                    activity.quizData,
                    activity.quizData.couponList
            );
        }
    }
}

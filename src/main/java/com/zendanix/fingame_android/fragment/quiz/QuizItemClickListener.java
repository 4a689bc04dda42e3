/*
 * Handles a tap on a row of QuizListFragment's recommendAdapter list. It stores the tapped quiz in
 * the fragment's currentQuiz and opens CouponQuizPopup for it with its couponList, passing
 * categoryRecycler and the fragment.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.view.View;

import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

import java.util.List;

class QuizItemClickListener implements com.jtech.b.b {

	final QuizListFragment fragment;
	
	QuizItemClickListener(QuizListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(com.jtech.view.h itemView, View view, int position) {
		List<QuizModel> models = fragment.recommendAdapter.k();
		fragment.currentQuiz = (QuizModel) models.get(position);

		// The popup is not shown again while one already exists and is showing.
		if (CouponQuizPopup.popupWindow == null
				|| !CouponQuizPopup.isShowing()) {
			CouponQuizPopup.show(fragment.getActivity(), fragment.categoryRecycler, fragment, fragment.currentQuiz, fragment.currentQuiz.couponList);
		}
	}

}

/*
 * Turns clicks on the fragment's flipLayout back on when an attached flip animation ends;
 * FlipStartListener turns them off at the start.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipEndListener extends AnimatorListenerAdapter{

	final QuizFlipFragment fragment;

	FlipEndListener(QuizFlipFragment f){
		super();
		fragment = f;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		fragment.flipLayout.setClickable(true);
	}
}

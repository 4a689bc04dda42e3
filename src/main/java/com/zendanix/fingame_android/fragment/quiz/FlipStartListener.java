/*
 * Turns off clicks on the fragment's flipLayout as soon as an attached flip animation starts, so
 * taps are ignored until FlipEndListener turns them back on.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlipStartListener extends AnimatorListenerAdapter{
	final QuizFlipFragment fragment;
	
	FlipStartListener(QuizFlipFragment f){
		super();
		fragment = f;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		fragment.flipLayout.setClickable(false);
	}
}

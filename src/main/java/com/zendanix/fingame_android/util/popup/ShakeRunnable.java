/*
 * Posted by QuizIntroPopup.show; when run, it plays the 200 ms shake once on
 * QuizIntroPopup.rootLayout.
 */
package com.zendanix.fingame_android.util.popup;

import android.animation.ObjectAnimator;

final class ShakeRunnable implements Runnable {

	@Override
	public void run() {
		ObjectAnimator animator = QuizIntroPopup.shakeAnimator(QuizIntroPopup.rootLayout);
		animator.setRepeatCount(0);
		animator.start();
	}
}

/*
 * Repeats QuizFlipFragment's flip. Every message, whatever its what value, raises flipCount and,
 * while it is 2 or below, shows both faces and calls flipCard again.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class QuizFlipHandler extends Handler{

	final QuizFlipFragment flipFragment;
	QuizFlipHandler(QuizFlipFragment f){
		flipFragment = f;
	}
	@Override
    public void handleMessage(Message msg) {
    	flipFragment.flipCount++;
		if (flipFragment.flipCount <= 2) {
			flipFragment.cardLayout.setVisibility(View.VISIBLE);
			flipFragment.cardImage.setVisibility(View.VISIBLE);
			flipFragment.flipCard(flipFragment.flipLayout);
		}
    }
}

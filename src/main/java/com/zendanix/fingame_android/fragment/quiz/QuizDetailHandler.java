/*
 * Drives QuizDetailFragment's follow-up flips. Message 1 raises flipCount and, while it is 2 or
 * below, shows both card faces and flips again. Message 2 only shows cardLayout.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class QuizDetailHandler extends Handler{
	final QuizDetailFragment fragment;
	QuizDetailHandler(QuizDetailFragment f){
		fragment = f;
	}
	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
	    	fragment.flipCount++;
			if (fragment.flipCount <= 2) {
				fragment.cardLayout.setVisibility(View.VISIBLE);
				fragment.cardImage.setVisibility(View.VISIBLE);
				fragment.flipCard(fragment.flipLayout);
			}
			break;
		case 2:
			fragment.cardLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
    }
}

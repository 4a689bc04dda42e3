/*
 * Holds a QuizStaticsActivity and is passed as the second item listener to LevelSelectPopup.show;
 * its method a has an empty body.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.view.View;

class QuizStaticsSecondItemClickListener implements com.jtech.b.b {
	final QuizStaticsActivity activity;
	
	QuizStaticsSecondItemClickListener(QuizStaticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.jtech.view.h holder, View view, int position) {
	}
}

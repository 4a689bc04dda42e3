/*
 * Launches EnlargeImageActivity from QuizMyAddDetailActivity when method a runs, passing the
 * quiz's analysis attachment list and the position given to a.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.view.View;

class AnalysisAttachmentClickListener implements com.jtech.b.b {
	final QuizMyAddDetailActivity activity;
	
	AnalysisAttachmentClickListener(QuizMyAddDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.jtech.view.h holder, View view, int position) {
		Intent intent = new Intent();

		// activity.quiz is read when a runs, not at construction, so the quiz must be loaded and
		// non-null by then.
		intent.putExtra("attach", activity.quiz.analysisAttachments);
		intent.putExtra("position", position);
		intent.setClass(activity, EnlargeImageActivity.class);
		activity.startActivity(intent);
	}
}

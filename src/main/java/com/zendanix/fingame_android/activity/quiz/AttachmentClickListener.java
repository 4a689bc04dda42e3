/*
 * Starts EnlargeImageActivity from QuizAnswerCorrectActivity when method a runs, sending that
 * activity's answer attachments as "attach" and the given position as "position".
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.view.View;

class AttachmentClickListener implements com.jtech.b.b {
	final QuizAnswerCorrectActivity activity;

	AttachmentClickListener(QuizAnswerCorrectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.jtech.view.h holder, View view, int position) {
		Intent intent = new Intent();

		// answer is read when a runs, so it must be set and non-null by then.
		intent.putExtra("attach", this.activity.answer.analysisAttachments);
		intent.putExtra("position", position);
		intent.setClass(this.activity, EnlargeImageActivity.class);
		this.activity.startActivity(intent);
	}
}

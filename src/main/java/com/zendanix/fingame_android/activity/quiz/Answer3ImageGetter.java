/*
 * Resolves image source names for Html text using QuizMyAddDetailActivity's resources, returning
 * the correct-label drawable for one exact name and null for anything else.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zendanix.fingame_android.R;

class Answer3ImageGetter implements Html.ImageGetter {
	final QuizMyAddDetailActivity activity;
	
	Answer3ImageGetter(QuizMyAddDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		// Compared with equals, so case and the surrounding curly quotes must match exactly.
		if (source.equals("‘icon_quiz_my_add_detail_correct_label’")) {
			drawable = activity.getResources()
					.getDrawable(
							R.drawable.icon_quiz_my_add_detail_correct_label);
			// Without explicit bounds the drawable keeps empty bounds and the inline image would
			// not appear.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
		}
		return drawable;
	}
}

/*
 * Toggles the author brief in the Q&A header between full text and the collapsedLines cap when the
 * toggle is tapped. It swaps the toggle's arrow and text and stores the state in
 * QuestionAdapter.expanded, which QuestionExpandRunnable reapplies on the next bind.
 */
package com.zendanix.fingame_android.adapter.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * 展开点击
 */
class QuestionExpandClickListener implements View.OnClickListener {
	final QuestionAdapter owner;
	final TextView answerTextView;
	final ImageView toggleImageView;
	final TextView toggleTextView;

	QuestionExpandClickListener(QuestionAdapter owner ,TextView answerTextView_, ImageView toggleImageView_, TextView toggleTextView_) {
		this.owner = owner;
		this.answerTextView = answerTextView_;
		this.toggleImageView = toggleImageView_;
		this.toggleTextView = toggleTextView_;
	}

	@Override
	public void onClick(View v) {
		int lineCount = answerTextView.getLineCount();

		// Exactly 3 lines is read as collapsed and expands the brief, setting the text to 更多. More
		// than 3 collapses it back to 3 with 收起. Fewer than 3 changes nothing.
		if (lineCount == QuestionAdapter.collapsedLines) {
			owner.expanded = true;
			answerTextView.setMaxLines(Integer.MAX_VALUE);
			toggleImageView.setImageDrawable(owner.f().getResources().getDrawable(R.mipmap.content_live_qaanda_list_toggle_arrow));
			toggleTextView.setText("更多");
		} else if (lineCount > QuestionAdapter.collapsedLines) {
			owner.expanded = false;

			answerTextView.setMaxLines(QuestionAdapter.collapsedLines);
			toggleImageView.setImageDrawable(owner.f().getResources().getDrawable(R.mipmap.content_live_qaanda_list_hidden_arrow));

			toggleTextView.setText("收起");
		}
	}
}

package com.zendanix.fingame_android.adapter.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * 展开
 */
class QuestionExpandRunnable implements Runnable {
	final QuestionAdapter owner;
	final TextView answerTextView;
	final LinearLayout toggleLayout;
	final ImageView toggleImageView ;
	final TextView toggleTextView;

	QuestionExpandRunnable(QuestionAdapter owner,TextView answerTextView_,LinearLayout toggleLayout_,ImageView toggleImageView_,TextView toggleTextView_) {
		this.owner = owner;
		this.answerTextView = answerTextView_;
		this.toggleLayout = toggleLayout_;
		this.toggleImageView = toggleImageView_;
		this.toggleTextView = toggleTextView_;
	}

	/**
	 * Runs after layout, so the line count reflects the brief. Text no longer than collapsedLines (3)
	 * hides the toggle. Otherwise the adapter's expanded flag chooses between unlimited lines and
	 * a 3-line cap.
	 */
	@Override
	public void run() {
		if (answerTextView.getLineCount() <= QuestionAdapter.collapsedLines) {
			toggleLayout.setVisibility(View.GONE);
		} else {
			// The flag is held by the adapter, so a rebind restores the last toggled state.
			if (owner.expanded) {
				answerTextView.setMaxLines(Integer.MAX_VALUE);
				toggleImageView.setImageDrawable(owner.f().getResources().getDrawable(R.mipmap.content_live_qaanda_list_toggle_arrow));
				toggleTextView.setText("更多");
			} else {
				answerTextView.setMaxLines(QuestionAdapter.collapsedLines);
				toggleImageView.setVisibility(View.VISIBLE);
				toggleImageView.setImageDrawable(owner.f().getResources().getDrawable(R.mipmap.content_live_qaanda_list_hidden_arrow));
				toggleTextView.setText("收起");
			}
			toggleImageView.setVisibility(View.VISIBLE);
		}
	}
}

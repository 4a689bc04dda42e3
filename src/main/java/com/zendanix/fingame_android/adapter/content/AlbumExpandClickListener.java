/*
 * Toggles the album brief between its full length and the collapsedLines cap when the arrow is
 * tapped. It records the choice in the owning adapter's expanded flag, so AlbumExpandRunnable can
 * reapply it when row 0 is bound again.
 */
package com.zendanix.fingame_android.adapter.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * 展开点击
 */
class AlbumExpandClickListener implements View.OnClickListener {
	final AlbumHeaderAdapter owner;
	final TextView briefTextView;
	final ImageView briefToggleImageView;

	AlbumExpandClickListener(AlbumHeaderAdapter owner, TextView briefTextView_, ImageView briefToggleImageView_) {
		this.owner = owner;
		briefTextView = briefTextView_;
		briefToggleImageView = briefToggleImageView_;
	}

	@Override
	public void onClick(View v) {
		int lineCount = briefTextView.getLineCount();

		// A line count equal to the cap is read as collapsed and expands the text. A larger count
		// is read as expanded and cuts it back to 3 lines. Fewer lines change nothing.
		if (lineCount == AlbumHeaderAdapter.collapsedLines) {
			owner.expanded = true;
			briefTextView.setMaxLines(Integer.MAX_VALUE);
			briefToggleImageView.setImageDrawable(owner.f().getResources().getDrawable(R.mipmap.content_crfa_album_brief_toggle_arrow));
		} else if (lineCount > AlbumHeaderAdapter.collapsedLines) {
			owner.expanded = false;
			briefTextView.setMaxLines(AlbumHeaderAdapter.collapsedLines);
			briefToggleImageView.setImageDrawable(owner.f().getResources().getDrawable(R.mipmap.content_crfa_album_brief_hidden_arrow));
		}
	}
}

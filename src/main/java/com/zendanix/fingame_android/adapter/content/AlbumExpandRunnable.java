/*
 * Posted by AlbumHeaderAdapter to the brief view, so it runs on a later turn of the UI thread,
 * once the newly set text has been laid out. It then applies the adapter's expanded flag, or hides
 * the arrow when the brief fits within collapsedLines.
 */
package com.zendanix.fingame_android.adapter.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * 展开
 */
class AlbumExpandRunnable implements Runnable {
	final AlbumHeaderAdapter owner;
	final TextView briefTextView;
	final ImageView briefToggleImageView;

	AlbumExpandRunnable(AlbumHeaderAdapter owner, TextView briefTextView_, ImageView briefToggleImageView_) {
		this.owner = owner;
		briefTextView = briefTextView_;
		briefToggleImageView = briefToggleImageView_;
	}

	@Override
	public void run() {
		// Only text longer than the cap needs the arrow. For example, 5 lines with expanded false
		// is cut to 3 and the arrow is shown, while 3 lines or fewer hide it.
		if (briefTextView.getLineCount() > AlbumHeaderAdapter.collapsedLines) {
			if (owner.expanded) {
				briefTextView.setMaxLines(Integer.MAX_VALUE);
				briefToggleImageView.setImageDrawable(owner.f().getResources().getDrawable(R.mipmap.content_crfa_album_brief_toggle_arrow));
			} else {
				briefTextView.setMaxLines(AlbumHeaderAdapter.collapsedLines);

				briefToggleImageView.setVisibility(View.VISIBLE);
				briefToggleImageView.setImageDrawable(owner.f().getResources().getDrawable(R.mipmap.content_crfa_album_brief_hidden_arrow));
			}
		} else {
			briefToggleImageView.setVisibility(View.GONE);
		}
	}
}

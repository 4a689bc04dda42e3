/*
 * Clips question text that runs past two lines and shows the expand button, otherwise hides the
 * button. It is posted from binding so it runs after the text view has been laid out and its line
 * count is known.
 */
package com.zendanix.fingame_android.adapter.live;

import android.view.View;
import android.widget.TextView;

class ExpandTextRunnable implements Runnable {
    final GetQuestionAdapter adapter;
    final TextView contentView;
    final TextView expandButton;


    ExpandTextRunnable(GetQuestionAdapter adapter, TextView contentView, TextView expandButton) {
        this.adapter = adapter;
        this.contentView = contentView;
        this.expandButton = expandButton;
    }


    @Override
    public void run() {
        // Text of two lines or fewer has nothing to toggle, so the button is removed from the
        // layout with GONE.
        if (contentView.getLineCount() > 2) {
            contentView.setMaxLines(2);
            expandButton.setVisibility(View.VISIBLE);
        } else {
            expandButton.setVisibility(View.GONE);
        }
    }
}

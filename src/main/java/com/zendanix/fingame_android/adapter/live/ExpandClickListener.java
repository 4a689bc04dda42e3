/*
 * Toggles a question's text between unlimited height and two lines when its expand button is
 * clicked. The direction comes from the text view's current line count.
 */
package com.zendanix.fingame_android.adapter.live;

import android.view.View;
import android.widget.TextView;

class ExpandClickListener implements View.OnClickListener {
    final GetQuestionAdapter adapter;
    final TextView contentView;
    final TextView expandButton;

    ExpandClickListener(GetQuestionAdapter adapter, TextView contentView, TextView expandButton) {
        this.adapter = adapter;
        this.contentView = contentView;
        this.expandButton = expandButton;
    }

    @Override
    public void onClick(View v) {
        // Exactly two lines counts as collapsed and expands it, while more than two collapses it
        // back. A count below two matches neither branch, so the click changes nothing.
        if (contentView.getLineCount() == 2) {
            expandButton.setText("Λ 收起");
            contentView.setMaxLines(Integer.MAX_VALUE);
        } else if (contentView.getLineCount() > 2) {
            expandButton.setText("V 详情");
            contentView.setMaxLines(2);
        }
    }
}

/*
 * Runs after a question TextView has been laid out: if the text takes more than two lines, it caps
 * the view at two and shows tv_check; otherwise it hides tv_check.
 */
package com.zendanix.fingame_android.adapter4;

import android.view.View;
import android.widget.TextView;

class QuestionCollapseRunnable implements Runnable {

    final QuestionAdapter adapter;
    final TextView tv_question;
    final TextView tv_check;

    QuestionCollapseRunnable(QuestionAdapter adapter, TextView tv_question, TextView tv_check) {
        this.adapter = adapter;
        this.tv_question = tv_question;
        this.tv_check = tv_check;
    }

    @Override
    public void run() {
        int line = tv_question.getLineCount();
        // A count of exactly 2 or fewer keeps tv_check hidden, so a short question cannot be
        // toggled.
        if (line > 2) {
            tv_question.setMaxLines(2);
            tv_check.setVisibility(View.VISIBLE);
        } else {
            tv_check.setVisibility(View.GONE);
        }
    }

}

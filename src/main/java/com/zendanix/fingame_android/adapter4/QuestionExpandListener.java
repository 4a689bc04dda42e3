/*
 * Toggles a question between two lines and full text when tv_check is tapped. It reads the current
 * line count to tell which state the view is in and updates tv_check's label to match.
 */
package com.zendanix.fingame_android.adapter4;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class QuestionExpandListener implements OnClickListener {

    final QuestionAdapter adapter;
    final TextView tv_question;
    final TextView tv_check;

    QuestionExpandListener(QuestionAdapter adapter, TextView tv_question, TextView tv_check) {
        this.adapter = adapter;
        this.tv_question = tv_question;
        this.tv_check = tv_check;
    }

    @Override
    public void onClick(View view) {
        int lineCount = tv_question.getLineCount();
        // A count of 2 is read as collapsed, so the cap is lifted. More than 2 is read as
        // expanded, so the cap goes back to 2. Below 2 nothing happens.
        if (lineCount == 2) {
            tv_check.setText("Λ 收起");
            tv_question.setMaxLines(Integer.MAX_VALUE);
        } else if (lineCount > 2) {
            tv_check.setText("V 详情");
            tv_question.setMaxLines(2);
        }
    }

}

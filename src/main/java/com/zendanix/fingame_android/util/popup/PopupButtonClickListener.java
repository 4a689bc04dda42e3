/*
 * Routes clicks in QuizPopup by view id. The close button dismisses the popup. The submit area
 * either shows an analysis already loaded or pays for the answer. The view-question area switches
 * to the answer state.
 */
package com.zendanix.fingame_android.util.popup;

import android.text.TextUtils;
import android.view.View;

import com.zendanix.fingame_android.R;

class PopupButtonClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popup_quiz_close:
                QuizPopup.dismiss();
                break;
            case R.id.submit_layout:
                // QuizPopup.quizAnswer must be set before the submit area is clicked. A non-empty
                // analysis is shown without paying again; otherwise payForAnswer runs with the
                // quiz instance id, and nothing happens when QuizPopup.quiz is null.
                String analysis = QuizPopup.quizAnswer.answerAnalysis;
                if (!TextUtils.isEmpty(analysis)) {
                    QuizPopup.showQuestionState();
                } else if (QuizPopup.quiz != null) {
                    QuizPopup.payForAnswer(QuizPopup.quiz.quizInstanceId);
                }
                break;
            case R.id.view_question_layout:
                QuizPopup.showAnswerState();
                break;
            default:
                break;
        }
    }
}

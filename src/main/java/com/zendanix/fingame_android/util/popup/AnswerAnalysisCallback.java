/*
 * Handles the server reply to a request for a quiz answer's analysis and pushes it into the static
 * state and views held by QuizPopup. On status 0 it copies the analysis and its attachments into
 * QuizPopup.quizAnswer, fills the analysis text and attachment list, shows the hint layout and
 * author line, and then calls QuizPopup.showQuestionState. Any other status shows a failure toast
 * and changes nothing.
 */
package com.zendanix.fingame_android.util.popup;

import android.text.TextUtils;
import android.view.View;

import com.zendanix.fingame_android.event.quiz.QuizAnswerTextResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import com.zendanix.fingame_android.util.ToastUtil;

import java.util.List;

final class AnswerAnalysisCallback extends DefaultApiCallback<QuizAnswerResponse, QuizAnswerTextResponse> {

    @Override
    public void onSuccess(QuizAnswerResponse response, String s) {
        if (response.status == 0) {
            QuizPopup.quizAnswer.answerAnalysis = response.object.answerAnalysis;
            QuizPopup.quizAnswer.analysisAttachments = response.object.analysisAttachments;
            // With an empty analysis, the text and attachment views keep whatever they showed
            // before; only a non-empty analysis updates them.
            if (!TextUtils.isEmpty(QuizPopup.quizAnswer.answerAnalysis)) {
                QuizPopup.answerAnalysisText.setText(QuizPopup.quizAnswer.answerAnalysis);
                List pictures = QuizPopup.quizAnswer.analysisAttachments;
                if (pictures != null && pictures.size() != 0) {
                    QuizPopup.analysisAttachmentsLayout.setVisibility(View.VISIBLE);
                    QuizPopup.analysisAdapter.a(pictures);
                } else {
                    QuizPopup.analysisAttachmentsLayout.setVisibility(View.GONE);
                }
            }

            QuizPopup.answerHintLayout.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(QuizPopup.quizAnswer.authorTitle)) {
                QuizPopup.authorNameText.setText(QuizPopup.quizAnswer.authorName);
            } else {
                // Name and title are joined by two spaces, so name A with title B shows as "A  B".
                String nameWithTitle = QuizPopup.quizAnswer.authorName + "  " + QuizPopup.quizAnswer.authorTitle;
                QuizPopup.authorNameText.setText(nameWithTitle);
            }
            QuizPopup.answerAnalysisText.setText(QuizPopup.quizAnswer.answerAnalysis);
            QuizPopup.showQuestionState();
        } else {
            ToastUtil.showToast(QuizPopup.activity, "查看答案失败");
        }
    }
}

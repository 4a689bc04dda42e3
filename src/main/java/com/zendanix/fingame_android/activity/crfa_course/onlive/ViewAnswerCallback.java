package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.text.TextUtils;
import android.view.View;

import com.zendanix.fingame_android.event.quiz.QuizAnswerTextResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import com.zendanix.fingame_android.util.ToastUtil;

import java.util.List;

/**
 * 付费查看答案解析的回调
 */

class ViewAnswerCallback extends DefaultApiCallback<QuizAnswerResponse, QuizAnswerTextResponse> {
    /**
     * Fills QuizLiveFinishActivity's analysis panel after the paid request sent by payForAnswer.
     * With status 0 it copies the analysis text and attachments into the activity's answerModel.
     * Later clicks on either pay panel then open the analysis without paying again. It then fills
     * the text, attachments and author line and calls showAnalysisPanel. Any other status shows a
     * failure toast, and onError is not overridden here.
     */
    final QuizLiveFinishActivity activity;

    ViewAnswerCallback(QuizLiveFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuizAnswerResponse r, String rawMsg) {
        // Unlike the other callbacks, this one tests r.status directly, without wrapping the reply
        // first.
        if(r.status == 0) {
            activity.answerModel.answerAnalysis = r.object.answerAnalysis;
            activity.answerModel.analysisAttachments = r.object.analysisAttachments;
            // This follows showResult's loss path: attachments are bound only when there is
            // analysis text, and the strip is hidden when the list is null or empty.
            if (!TextUtils.isEmpty(activity.answerModel.answerAnalysis)) {
                activity.answerAnalysisText.setText(activity.answerModel.answerAnalysis);
                List attachments = activity.answerModel.analysisAttachments;
                if (attachments == null || attachments.size() == 0) {
                    activity.analysisAttachmentsLayout.setVisibility(View.GONE);
                } else {
                    activity.analysisAttachmentsLayout.setVisibility(View.VISIBLE);
                    activity.analysisAttachmentsAdapter.a(attachments);
                }
            }
            activity.analysisLayout.setVisibility(View.VISIBLE);
            // The author line uses the name and title already held in answerModel, not values from
            // this reply.
            if (TextUtils.isEmpty(activity.answerModel.authorTitle)) {
                activity.authorInfoText.setText(activity.answerModel.authorName);
            } else {
                activity.authorInfoText.setText(activity.answerModel.authorName + "  " + activity.answerModel.authorTitle);
            }

            activity.answerAnalysisText.setText(activity.answerModel.answerAnalysis);
            activity.showAnalysisPanel();
        } else {
            ToastUtil.showToast(activity,"查看答案失败");
        }
    }
}

package com.zendanix.fingame_android.activity.crfa_course.onlive;

import com.zendanix.fingame_android.event.quiz.QuizAnswerListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;

/**
 * Handles the reply to a normal answer submit from QuizLiveFetchActivity. A code of 0 stores the
 * answer model and ends the quiz as a win or a loss according to its correct flag. A network error
 * or a nonzero code shows a toast and clears submitState so the answer can be sent again.
 */
class QuizAnswerResultCallback extends DefaultApiCallback<QuizAnswerResponse, QuizAnswerListResponse> {
    final QuizLiveFetchActivity activity;

    QuizAnswerResultCallback(QuizLiveFetchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SystemError error, String message) {
        ToastUtil.showToast(activity, "网络连接失败，请稍后重试(0)");

        // submitState returns to 0 on error or a nonzero code. A win or loss leaves it as it is.
        activity.submitState = 0;
    }

    @Override
    public void onSuccess(QuizAnswerResponse r, String rawMsg) {
        QuizAnswerListResponse response = new QuizAnswerListResponse(r.status, r.message);
        response.answerList = r.object;

        if (response.code == 0) {
            // Message 10001 drives the countdown; UsePropCallback also posts it, with the
            // remaining time in arg1. Removing the queued copies before finishing keeps a tick
            // from running after the result is known.
            activity.handler.removeMessages(10001);
            activity.answerModel = response.answerList;
            // The correct flag alone picks the outcome: true calls finishWithWin and false calls
            // finishWithLose.
            if (activity.answerModel.correct) {
                activity.finishWithWin();
            } else {
                activity.finishWithLose();
            }
        } else {
            String text = StringFallbacks.firstNonEmpty(
                response.message,
                "提交答案失败"
            );
            ToastUtil.showToast(activity, text);
            activity.submitState = 0;
        }
    }
}

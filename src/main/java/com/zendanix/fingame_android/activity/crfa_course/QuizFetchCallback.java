/*
 * Handles the quiz fetch response. Code 0 opens QuizFetchActivity with the quiz as an extra,
 * -12580 shows a message dialog with the activity as its listener, and other codes show a toast.
 * fetchingQuiz is cleared on every outcome so another fetch can start.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.text.Html;

import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizResponse;
import com.zendanix.fingame_android.event.quiz.QuizInfoResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;
import com.zendanix.fingame_android.widget.jcvideo.JCVideoPlayer;

class QuizFetchCallback extends DefaultApiCallback<QuizResponse, QuizInfoResponse> {
    final CourseMP3Activity activity;
    /**
     * Stake amount chosen by the caller; it is copied into a placeholder quiz when the response
     * code is -12580.
     */
    final int betMoney;

    QuizFetchCallback(CourseMP3Activity activity, int betMoney) {
        this.activity = activity;
        this.betMoney = betMoney;
    }

    @Override
    public void onError(SystemError code, String message) {
        // Shows a fixed text and ignores the error code and message passed in.
        ToastUtil.showToast(activity, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5(0)");
        activity.fetchingQuiz = false;
    }

    @Override
    public void onSuccess(QuizResponse data, String message) {
        activity.fetchingQuiz = false;
        QuizInfoResponse parsed = new QuizInfoResponse(data.status, data.message);
        parsed.quiz = data.object;
        if (parsed.code == 0) {
            QuizModel quiz = parsed.quiz;
            Intent intent = new Intent();
            intent.putExtra("quiz", quiz);
            intent.setClass(activity, QuizFetchActivity.class);
            activity.startActivity(intent);
            JCVideoPlayer.releaseAllVideos();
            CouponQuizPopup.dismiss();
            return;
        }

        if (parsed.code == -12580) {
            // The placeholder quiz carries only betMoney; it is stored on parsed, not passed to
            // the dialog.
            QuizModel empty = new QuizModel();
            empty.betMoney = betMoney;
            parsed.quiz = empty;
            MessageDialog.show(activity, activity, Html.fromHtml("\u8d26\u6237\u4f59\u989d\u4e0d\u8db3"), "\u786e\u5b9a", "\u53d6\u6d88");
            CouponQuizPopup.dismiss();
            return;
        }

        parsed.quiz = data.object;
        // Falls back to a fixed text when the server message is empty; this branch leaves the
        // coupon popup open, unlike the two branches above.
        String errorMessage = StringFallbacks.firstNonEmpty(parsed.message, "\u83b7\u53d6\u6e38\u620f\u9898\u5931\u8d25");
        ToastUtil.showToast(activity, errorMessage);
    }
}

/*
 * Handles the reply to a quiz request made from CourseLiveFinishActivity, keeping the bet amount
 * that was used for the request. Both callbacks clear fetchingQuiz first, so the flag never stays
 * set after a reply. Code 0 opens QuizFetchActivity with the quiz and closes the coupon popup.
 * Code -12580 shows an insufficient-balance dialog and also closes the popup. Any other code only
 * shows a toast, which leaves the popup open.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.event.quiz.QuizInfoResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

class QuizFetchCallback extends DefaultApiCallback<QuizResponse, QuizInfoResponse> {
    final CourseLiveFinishActivity activity;
    final int betMoney;

    QuizFetchCallback(CourseLiveFinishActivity activity, int betMoney) {
        this.activity = activity;
        this.betMoney = betMoney;
    }

    @Override
    public void onError(SystemError error, String message) {
        ToastUtil.showToast(activity, "网络连接失败，请稍后重试(0)");

        // This is cleared on failure as well, otherwise the activity would still see a fetch as
        // running after the error.
        activity.fetchingQuiz = false;
    }

    @Override
    public void onSuccess(QuizResponse r, String rawMsg) {
        activity.fetchingQuiz = false;

        QuizInfoResponse response = new QuizInfoResponse(r.status, r.message);
        response.quiz = r.object;

        if (response.code == 0) {
            QuizModel quiz = response.quiz;
            Intent intent = new Intent();
            // The quiz travels to QuizFetchActivity as an intent extra under the key "quiz".
            intent.putExtra("quiz", quiz);
            intent.setClass(activity, QuizFetchActivity.class);
            activity.startActivity(intent);
            CouponQuizPopup.dismiss();
            return;
        } else if (response.code == -12580) {
            QuizModel quiz = new QuizModel();
            quiz.betMoney = betMoney;
            response.quiz = quiz;
            // Html.fromHtml turns the text into a Spanned, which is the form MessageDialog.show
            // takes here.
            Spanned textHtml = Html.fromHtml("账户余额不足");

            MessageDialog.show(activity, activity, textHtml, "确定", "取消");

            CouponQuizPopup.dismiss();
        } else {
            response.quiz = r.object;
            String text = StringFallbacks.firstNonEmpty(
                response.message,
                "获取游戏题失败"
            );
            ToastUtil.showToast(activity, text);
        }
    }
}

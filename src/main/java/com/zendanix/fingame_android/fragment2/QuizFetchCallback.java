/*
 * Handles the reply to a quiz fetch made for the live room fragment, with betAmount fixed at
 * construction. Both outcomes clear the fragment's mQuizFetchingFlag. On success the QuizResponse
 * is rewrapped as a QuizInfoResponse from its status and message, and that result's code picks one
 * of three branches: open QuizFetchActivity with the quiz, show a balance dialog, or show a toast.
 */
package com.zendanix.fingame_android.fragment2;

import android.content.Intent;
import android.text.Html;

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
    final LiveRoomFragment liveActivity;
    final int betAmount;

    QuizFetchCallback(LiveRoomFragment fragment, int betAmount) {
        this.liveActivity = fragment;
        this.betAmount = betAmount;
    }

    @Override
    public void onError(SystemError error, String raw) {
        ToastUtil.showToast(this.liveActivity.getActivity(), "网络连接失败，请稍后重试(0)");
        // mQuizFetchingFlag is cleared on error as well as on success, so a failed request does not
        // leave it set.
        this.liveActivity.mQuizFetchingFlag = false;
    }

    @Override
    public void onSuccess(QuizResponse response, String raw) {
        this.liveActivity.mQuizFetchingFlag = false;
        QuizInfoResponse result = new QuizInfoResponse(response.status, response.message);
        result.quiz = response.object;
        // On code 0 the quiz model goes to QuizFetchActivity as the extra "quiz", and
        // CouponQuizPopup is then dismissed.
        if (result.code == 0) {
            QuizModel quiz = result.quiz;
            Intent intent = new Intent();
            intent.putExtra("quiz", quiz);
            intent.setClass(this.liveActivity.getActivity(), QuizFetchActivity.class);
            this.liveActivity.startActivity(intent);
            CouponQuizPopup.dismiss();
        } else if (result.code == -12580) {
            QuizModel model = new QuizModel();
            model.betMoney = this.betAmount;
            result.quiz = model;
            MessageDialog.show(this.liveActivity.getActivity(), this.liveActivity, Html.fromHtml("账户余额不足"), "确定", "取消");
            CouponQuizPopup.dismiss();
        } else {
            result.quiz = response.object;
            // Any other code leaves CouponQuizPopup open and shows a toast with the text that
            // StringFallbacks.firstNonEmpty picks from the server message and a fixed fallback.
            String message = StringFallbacks.firstNonEmpty(result.message, "获取游戏题失败");
            ToastUtil.showToast(this.liveActivity.getActivity(), message);
        }

    }
}

/*
 * Handles a quiz fetch reply for the video activity, and every path clears quizFetching. Code 0
 * opens the quiz screen with the fetched quiz as an extra and dismisses the coupon quiz popup.
 * Code -12580 shows an insufficient-balance dialog and dismisses the popup. Any other code toasts
 * a message, and a network error toasts a fixed failure text.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.text.Html;

import com.zendanix.fingame_android.activity.quiz.QuizFetchActivity;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizResponse;
import com.zendanix.fingame_android.event.quiz.QuizInfoResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.MessageDialog;
import com.zendanix.fingame_android.util.popup.CouponQuizPopup;

class QuizFetchCallback2 extends DefaultApiCallback<QuizResponse, QuizInfoResponse> {
    final CRFACourseVideoActivity activity;
    /**
     * Used only as the betMoney of the placeholder quiz in the -12580 branch.
     */
    final int quizCount;

    QuizFetchCallback2(CRFACourseVideoActivity activity, int quizCount) {
        this.activity = activity;
        this.quizCount = quizCount;
    }

    @Override
    public void onError(SystemError error, String extra) {
        // Cleared on both paths so the flag never stays set after a reply arrives.
        activity.quizFetching = false;
        ToastUtil.showToast(activity, "网络连接失败，请稍后重试(0)");
    }

    @Override
    public void onSuccess(QuizResponse response, String extra) {
        activity.quizFetching = false;
        QuizInfoResponse quizInfo = new QuizInfoResponse(response.status, response.message);
        quizInfo.quiz = response.object;
        if (quizInfo.code == 0) {
            QuizModel quizModel = quizInfo.quiz;
            Intent intent = new Intent();
            intent.putExtra("quiz", quizModel);
            intent.setClass(activity, QuizFetchActivity.class);
            activity.startActivity(intent);
            CouponQuizPopup.dismiss();
        } else {
            if (quizInfo.code == -12580) {
                // The placeholder quiz holding quizCount is stored only on the local wrapper,
                // which goes nowhere else.
                QuizModel quizModel = new QuizModel();
                quizModel.betMoney = quizCount;
                quizInfo.quiz = quizModel;
                MessageDialog.show(activity, activity, Html.fromHtml("账户余额不足"), "确定", "取消");
                CouponQuizPopup.dismiss();
            } else {
                quizInfo.quiz = response.object;
                // The toast text is chosen from the server message and a fixed failure string.
                String errors = StringFallbacks.firstNonEmpty(quizInfo.message, "获取游戏题失败");
                ToastUtil.showToast(activity, errors);
            }
        }
    }
}

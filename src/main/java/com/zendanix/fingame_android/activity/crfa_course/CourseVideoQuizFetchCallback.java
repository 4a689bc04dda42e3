/*
 * Handles a quiz fetch from the course video screen. Success first clears quizFetching. Status 0
 * then opens QuizFetchActivity with the returned QuizModel and dismisses CouponQuizPopup. Status
 * -12580 shows an insufficient-balance MessageDialog and dismisses the popup. Any other status
 * shows the server message or a default. A network failure shows a fixed error and clears
 * quizFetching.
 */
package com.zendanix.fingame_android.activity.crfa_course;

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

/**
 * 游戏题（Quiz）的拉取回调。
 *
 * 逻辑：
 * - 成功：
 *   - code == 0：跳转到 QuizFetchActivity 并带上获取的 quiz，然后关闭弹窗；
 *   - code == -12580：账户余额不足，弹出提示对话框并关闭弹窗；
 *   - 其他：提示失败文案。
 * - 失败：提示网络错误，并复位 quizFetching 标志。
 *
 * 依赖字段：
 * - activity.quizFetching：防止重复触发；
 * - betMoney：下注金额；
 */
class CourseVideoQuizFetchCallback extends DefaultApiCallback<QuizResponse, QuizInfoResponse> {
    final CourseVideoActivity activity;
    final int betMoney;

    CourseVideoQuizFetchCallback(CourseVideoActivity activity, int betMoney) {
        this.activity = activity;
        this.betMoney = betMoney;
    }

    @Override
    public void onError(SystemError ex, String msg) {
        // Unlike the purchase callbacks, this does not call the base onError.
        ToastUtil.showToast(activity, "网络连接失败，请稍后重试(0)");
        activity.quizFetching = false;
    }

    @Override
    public void onSuccess(QuizResponse dto, String msg) {
        // The flag is cleared before branching so that every outcome allows the next fetch.
        activity.quizFetching = false;
        QuizInfoResponse quizInfoResponse = new QuizInfoResponse(dto.status, dto.message);
        quizInfoResponse.quiz = dto.object;
        if (quizInfoResponse.code == 0) {
            QuizModel quiz = quizInfoResponse.quiz;
            Intent intent = new Intent();
            // The model is sent as an Intent extra, so QuizModel must be Parcelable or
            // Serializable for putExtra to take it.
            intent.putExtra("quiz", quiz);
            intent.setClass(activity, QuizFetchActivity.class);
            activity.startActivity(intent);
            CouponQuizPopup.dismiss();
        } else if(quizInfoResponse.code == -12580) {
            // 余额不足时的处理
            QuizModel quiz = new QuizModel();
            // betMoney comes from the constructor and was fixed when the fetch started.
            quiz.betMoney = betMoney;
            quizInfoResponse.quiz = quiz;
            MessageDialog.show(activity, activity, Html.fromHtml("账户余额不足"), "确定", "取消");
            CouponQuizPopup.dismiss();
        } else {
            quizInfoResponse.quiz = dto.object;
            String message = StringFallbacks.firstNonEmpty(quizInfoResponse.message, "获取游戏题失败");
            ToastUtil.showToast(activity, message);
        }
    }
}

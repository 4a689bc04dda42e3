/*
 * Handles the server reply when the answer-correct screen asks for another quiz. Both error and
 * success clear isFetching. A success with code 0 gives the new quiz the current answer's comeFrom
 * and extraInfo, finishes this screen with its result and opens QuizFetchActivity with the quiz
 * and isLeadingIn. Other codes keep the screen open and show a dialog or a toast.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.text.Html;

import com.zendanix.fingame_android.event.quiz.QuizInfoResponse;
import com.zendanix.fingame_android.event.quiz.QuizSingleResponse;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.dialog.MessageDialog;

class CorrectQuizFetchCallback extends
    DefaultApiCallback<QuizResponse, QuizInfoResponse> {

  final QuizAnswerCorrectActivity activity;

  CorrectQuizFetchCallback(final QuizAnswerCorrectActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onError(final SystemError error, final String message) {
    super.onError(error, message);
    // Cleared after the base class's error handling, so the flag is false once the request has
    // ended, whatever the outcome.
    this.activity.isFetching = false;
  }

  @Override
  public void onSuccess(final QuizResponse quizResponse, final String message) {
    this.activity.isFetching = false;
    QuizSingleResponse response = new QuizSingleResponse(quizResponse.status, quizResponse.message);
    QuizModel quiz = quizResponse.object;
    if (response.code == 0) {
      // The origin fields are copied from the answer shown here, so the next quiz carries the same
      // source data.
      quiz.comeFrom = activity.answer.comeFrom;
      quiz.extraInfo = activity.answer.extraInfo;
      Intent intent = new Intent();
      intent.putExtra("quiz", quiz);
      intent.putExtra("isLeadingIn", activity.isLeadingIn);
      intent.setClass(activity, QuizFetchActivity.class);
      // finishWithResult runs before startActivity, and startActivity still uses this activity as
      // the launching context.
      activity.finishWithResult();
      activity.startActivity(intent);
    } else if (response.code == -12580) {
      MessageDialog.show(activity, activity,
          Html.fromHtml("账户余额不足"), "确定", "取消");
    } else {
      // An empty server message falls back to the fixed failure text.
      String msg = StringFallbacks.firstNonEmpty(response.message, "获取游戏题目失败");
      ToastUtil.showToast(activity, msg);
    }
  }
}

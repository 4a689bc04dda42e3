/*
 * Handles the reply to a quiz request from the answer-correct screen and takes the same steps as
 * CorrectQuizFetchCallback. A code-0 reply passes the returned quiz, with the current answer's
 * origin fields, to QuizFetchActivity and finishes this screen. A -12580 reply shows a dialog, and
 * any other code shows a toast.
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

class CorrectQuizRetryCallback extends DefaultApiCallback<QuizResponse, QuizInfoResponse> {

  final QuizAnswerCorrectActivity activity;

  CorrectQuizRetryCallback(final QuizAnswerCorrectActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onError(final SystemError error, final String message) {
    super.onError(error, message);
    // Reset after the base error handling, so isFetching is false once this request is over, on
    // both the error path and the success path.
    this.activity.isFetching = false;
  }

  @Override
  public void onSuccess(final QuizResponse quizResponse, final String message) {
    this.activity.isFetching = false;
    QuizSingleResponse response = new QuizSingleResponse(quizResponse.status, quizResponse.message);
    QuizModel quiz = quizResponse.object;
    if (response.code == 0) {
      // comeFrom and extraInfo come from the answer on this screen, so the fetched quiz keeps the
      // same origin.
      quiz.comeFrom = activity.answer.comeFrom;
      quiz.extraInfo = activity.answer.extraInfo;
      Intent intent = new Intent();
      intent.putExtra("quiz", quiz);
      intent.putExtra("isLeadingIn", activity.isLeadingIn);
      intent.setClass(activity, QuizFetchActivity.class);
      // The screen finishes with its result before QuizFetchActivity is started from it.
      activity.finishWithResult();
      activity.startActivity(intent);
    } else if (response.code == -12580) {
      MessageDialog.show(activity, activity,
          Html.fromHtml("账户余额不足"), "确定", "取消");
    } else {
      // The fixed failure text is used only when the server message is empty.
      String msg = StringFallbacks.firstNonEmpty(response.message, "获取游戏题目失败");
      ToastUtil.showToast(activity, msg);
    }
  }
}

/*
 * Handles the server reply when the answer-incorrect screen requests another quiz. Error and
 * success both clear fetching. A code-0 reply gives the returned quiz the comeFrom and extraInfo
 * of answerModel, finishes this screen with its result and opens QuizFetchActivity with the quiz
 * and isLeadingIn. Code -12580 shows a dialog, and other codes show a toast.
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

class IncorrectQuizFetchCallback extends
    DefaultApiCallback<QuizResponse, QuizInfoResponse> {

  final QuizAnswerIncorrectActivity activity;

  IncorrectQuizFetchCallback(final QuizAnswerIncorrectActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onError(final SystemError error, final String message) {
    super.onError(error, message);
    // Cleared after the base error handling, so fetching is false whenever the request has ended.
    this.activity.fetching = false;
  }

  @Override
  public void onSuccess(final QuizResponse quizResponse, final String message) {
    this.activity.fetching = false;
    QuizSingleResponse response = new QuizSingleResponse(quizResponse.status, quizResponse.message);
    QuizModel quiz = quizResponse.object;
    if (response.code == 0) {
      // The next quiz takes its origin fields from the answer shown on this screen, not from the
      // server reply.
      quiz.comeFrom = activity.answerModel.comeFrom;
      quiz.extraInfo = activity.answerModel.extraInfo;
      Intent intent = new Intent();
      intent.putExtra("quiz", quiz);
      intent.putExtra("isLeadingIn", activity.isLeadingIn);
      intent.setClass(activity, QuizFetchActivity.class);
      // finishWithResult is called before startActivity, which still launches from this activity's
      // context.
      activity.finishWithResult();
      activity.startActivity(intent);
    } else if (response.code == -12580) {
      MessageDialog.show(activity, activity,
          Html.fromHtml("账户余额不足"), "确定", "取消");
    } else {
      // When the server message is empty, the fixed failure text is shown.
      String msg = StringFallbacks.firstNonEmpty(response.message, "获取游戏题目失败");
      ToastUtil.showToast(activity, msg);
    }
  }
}

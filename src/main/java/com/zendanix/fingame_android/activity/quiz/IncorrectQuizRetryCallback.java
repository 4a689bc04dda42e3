/*
 * Handles a quiz-request reply for the answer-incorrect screen and takes the same steps as
 * IncorrectQuizFetchCallback. Both outcomes reset fetching. Code 0 carries over the origin fields
 * of answerModel, finishes this screen and opens QuizFetchActivity. Code -12580 shows a dialog,
 * and any other code shows a toast.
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

class IncorrectQuizRetryCallback extends DefaultApiCallback<QuizResponse, QuizInfoResponse> {

  final QuizAnswerIncorrectActivity activity;

  IncorrectQuizRetryCallback(final QuizAnswerIncorrectActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onError(final SystemError error, final String message) {
    super.onError(error, message);
    // Reset after the base class's error handling, so a failed request ends with fetching false as
    // a successful one does.
    this.activity.fetching = false;
  }

  @Override
  public void onSuccess(final QuizResponse quizResponse, final String message) {
    this.activity.fetching = false;
    QuizSingleResponse response = new QuizSingleResponse(quizResponse.status, quizResponse.message);
    QuizModel quiz = quizResponse.object;
    if (response.code == 0) {
      // comeFrom and extraInfo are copied from answerModel so the fetched quiz keeps this answer's
      // origin.
      quiz.comeFrom = activity.answerModel.comeFrom;
      quiz.extraInfo = activity.answerModel.extraInfo;
      Intent intent = new Intent();
      intent.putExtra("quiz", quiz);
      intent.putExtra("isLeadingIn", activity.isLeadingIn);
      intent.setClass(activity, QuizFetchActivity.class);
      // This screen finishes with its result first, then QuizFetchActivity is launched from it.
      activity.finishWithResult();
      activity.startActivity(intent);
    } else if (response.code == -12580) {
      MessageDialog.show(activity, activity,
          Html.fromHtml("账户余额不足"), "确定", "取消");
    } else {
      // Falls back to the fixed failure text only when the server message is empty.
      String msg = StringFallbacks.firstNonEmpty(response.message, "获取游戏题目失败");
      ToastUtil.showToast(activity, msg);
    }
  }
}

/*
 * Handles the server reply to an answer submitted on the quiz-fetch screen. A code-0 reply stores
 * the returned answer and opens the correct or incorrect result screen. A non-zero code shows a
 * toast, taking the server message when it is not empty, and also resets submitState.
 */
package com.zendanix.fingame_android.activity.quiz;

import com.zendanix.fingame_android.event.quiz.QuizAnswerListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.ToastUtil;

class QuizAnswerResultCallback extends
    DefaultApiCallback<QuizAnswerResponse, QuizAnswerListResponse> {

  final QuizFetchActivity activity;

  QuizAnswerResultCallback(final QuizFetchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onError(final SystemError error, final String message) {
    ToastUtil.showToast(activity, "网络连接失败，请稍后重试(0)");
    // An error toasts and resets submitState to 0.
    activity.submitState = 0;
  }

  @Override
  public void onSuccess(final QuizAnswerResponse answerResponse, final String message) {
    QuizAnswerListResponse response = new QuizAnswerListResponse(answerResponse.status,
        answerResponse.message);
    response.answerList = answerResponse.object;
    if (response.code == 0) {
      // Removing the pending 10001 message stops the countdown chain, so onTimeout cannot run
      // after the answer has been accepted.
      activity.countdownHandler.removeMessages(10001);
      activity.answerModel = response.answerList;
      // Code 0 requires a non-null answerModel. Its correct flag picks which result screen opens.
      if(activity.answerModel.correct){
        activity.openCorrectResult();
      }else{
        activity.openIncorrectResult();
      }
    } else {
      // An empty server message falls back to the fixed submit-failure text. submitState is then
      // reset to 0, as onError does.
      String msg = StringFallbacks.firstNonEmpty(response.message, "提交答案失败");
      ToastUtil.showToast(activity, msg);
      activity.submitState = 0;
    }
  }
}

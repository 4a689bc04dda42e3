/*
 * Handles a submit reply on the quiz-fetch screen. On code 0 it stores the answer and always opens
 * the incorrect result. Every failure, including a non-zero code, goes through onError, which
 * returns to LeadQuizActivity, dismisses ImagePopup2 and stops both voice players.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.widget.Toast;

import com.zendanix.fingame_android.event.quiz.QuizAnswerListResponse;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.QuizAnswerResponse;
import com.zendanix.fingame_android.util.StringFallbacks;
import com.zendanix.fingame_android.util.popup.ImagePopup2;

class QuizAnswerSubmitCallback extends
    DefaultApiCallback<QuizAnswerResponse, QuizAnswerListResponse> {

  final QuizFetchActivity activity;

  QuizAnswerSubmitCallback(final QuizFetchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onError(final SystemError error, final String message) {
    Intent intent = new Intent();
    // CLEAR_TOP closes the activities above an existing LeadQuizActivity in the task instead of
    // stacking a new copy on top.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setClass(activity, LeadQuizActivity.class);
    activity.startActivity(intent);
    ImagePopup2.dismiss();
    activity.extraVoicePlayer.stopSound();
    activity.voicePlayer.stopSound();
  }

  @Override
  public void onSuccess(final QuizAnswerResponse answerResponse, final String message) {
    QuizAnswerListResponse response = new QuizAnswerListResponse(answerResponse.status,
        answerResponse.message);
    response.answerList = answerResponse.object;
    if (response.code == 0) {
      activity.answerModel = response.answerList;
      // Unlike QuizAnswerResultCallback, this does not check the correct flag; code 0 always leads
      // to the incorrect result.
      activity.openIncorrectResult();
    } else {
      String msg = StringFallbacks.firstNonEmpty(response.message, "提交答案失败");
      Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
      // A non-zero code shows the toast, then calls onError with a null error, so the screen also
      // leaves for LeadQuizActivity.
      onError(null, msg);
    }
  }
}

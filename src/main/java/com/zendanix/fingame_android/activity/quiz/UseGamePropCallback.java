package com.zendanix.fingame_android.activity.quiz;

import android.os.Message;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.event.quiz.QuizStubResponse;
import com.zendanix.fingame_android.model.quiz.UseGamePropModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.UseGamePropResponse;
import com.zendanix.fingame_android.util.ToastUtil;

/**
 * Applies a used prop according to prop.type. Types 1, 2 and 3 each disable their own button and
 * show usableNum minus one.
 */
class UseGamePropCallback extends
    DefaultApiCallback<UseGamePropResponse, QuizStubResponse> {

  final QuizFetchActivity activity;

  UseGamePropCallback(final QuizFetchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onError(final SystemError error, final String message) {
    // On error only a toast is shown, and no prop state changes.
    ToastUtil.showToast(activity, "网络连接失败，请稍后重试(0)");
  }

  @Override
  public void onSuccess(final UseGamePropResponse responseObject, final String message) {
    QuizStubResponse response = new QuizStubResponse(responseObject.status, responseObject.message);
    if (response.code == 0) {
      UseGamePropModel prop = responseObject.object;
      if (prop.type == 1) {
        // When answerCnt is 3, using prop A also locks prop B.
        if (activity.quizModel.answerCnt == 3) {
          activity.propImageB.setImageDrawable(activity.getResources().getDrawable(
							  R.drawable.mascot_yellow));
          activity.propImageB.setClickable(false);
          activity.propCountB.setBackground(activity.getResources().getDrawable(
							  R.drawable.game_free));
          activity.propBEnabled = false;
        }

        activity.propImageA
            .setImageDrawable(activity.getResources().getDrawable(R.drawable.mascot_black));

        activity.propImageA.setClickable(false);
        activity.propCountA.setBackground(activity.getResources().getDrawable(
            R.drawable.game_free));

        activity.answerBar.setBackgroundColor(activity.getResources().getColor(R.color.black_normal));
        activity.propAEnabled = false;
        // The shown count is usableNum minus one, so 3 displays "2". propModelA.usableNum itself
        // is unchanged.
        activity.propCountA.setText((activity.propModelA.usableNum - 1) + "");
        // propResult must be an integer string, or parseInt throws NumberFormatException.
        activity.propAResult = Integer.parseInt(prop.propResult);
        // propStatus 0 marks propAWrong and turns the bar red. Any other status stops the
        // countdown and shows the correct result, and both branches call checkAnswer(false).
        if (prop.propStatus == 0) {
          activity.guessVoicePlayer.play(activity, "voice_quiz_guess_wrong.mp3");
          activity.wrongResult(activity.propAResult);

          activity.answerBar.setBackgroundColor(activity.getResources().getColor(R.color.red_normal));
          activity.propAWrong = true;
          activity.checkAnswer(false);
        } else {
          activity.propAResolved = true;
          activity.timerHandler.removeMessages(10001);
          activity.answerResult = prop.quizAnswer;
          activity.showCorrectResult();
          activity.checkAnswer(false);
        }
      } else if (prop.type == 2) {
        activity.passVoicePlayer.play(activity, "voice_quiz_pass_one.mp3");
        // Mirrors type 1: when answerCnt is 3, using prop B also locks prop A.
        if (activity.quizModel.answerCnt == 3) {
          activity.propImageA
              .setImageDrawable(activity.getResources().getDrawable(R.drawable.mascot_black));
          activity.propImageA.setClickable(false);
          activity.propCountA.setBackground(activity.getResources().getDrawable(
              R.drawable.game_free));
          activity.propAEnabled = false;
        }
        activity.propImageB.setImageDrawable(activity.getResources().getDrawable(
            R.drawable.mascot_yellow));
        activity.propImageB.setClickable(false);
        activity.propCountB.setBackground(activity.getResources().getDrawable(
            R.drawable.game_free));
        activity.propCountB.setText((activity.propModelB.usableNum - 1) + "");
        activity.propBUsed = true;
        activity.propBEnabled = false;

        // Same parse rule as prop A: a non-integer propResult throws.
        activity.propBResult = Integer.parseInt(prop.propResult);
        activity.passOneResult(activity.propBResult);
      } else if (prop.type == 3) {
        activity.propImageC
            .setImageDrawable(activity.getResources().getDrawable(R.drawable.mascot_five));
        activity.propImageC.setClickable(false);
        activity.propCountC.setBackground(activity.getResources().getDrawable(
            R.drawable.game_free));
        activity.propCountC.setText((activity.propModelC.usableNum - 1) + "");
        activity.propCEnabled = false;
        // Reads the seconds left from the countdown text and restarts the countdown 15 seconds later.
        String tipsText = activity.countdownText.getText().toString();
        // This depends on the exact countdown text written by QuizCountdownHandler: two leading
        // characters, the number, then one trailing character. "还剩7秒" gives 7 and restarts at 22.
        int leftSeconds = Integer.parseInt(tipsText.substring(2, tipsText.length() - 1));
        leftSeconds = leftSeconds + 15;
        // The pending tick is removed first, so only one countdown chain runs.
        activity.timerHandler.removeMessages(10001);
        final Message fiveListenMessage = new Message();
        fiveListenMessage.what = 10001;
        fiveListenMessage.arg1 = leftSeconds;
        // A delay of 0 shows the new value at once, and the handler then ticks every second.
        activity.timerHandler.sendMessageDelayed(fiveListenMessage, 0L);
      }
    }
    // Reached for every code and every type, including non-zero codes.
    de.greenrobot.event.c.a().d(response);
  }
}

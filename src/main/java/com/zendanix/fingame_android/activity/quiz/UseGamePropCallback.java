/*
 * Applies the server result of using one of three game props on the quiz-fetch screen. On code 0,
 * the prop type chooses the branch. Type 1 disables prop 1, then either marks the excluded option
 * or, for a non-zero propStatus, opens the correct result. Type 2 disables prop 2 and applies its
 * mark. Type 3 disables prop 3 and extends the countdown. Every reply that reaches onSuccess is
 * then posted on the default EventBus.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.os.Message;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.event.quiz.QuizStubResponse;
import com.zendanix.fingame_android.model.quiz.UseGamePropModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.UseGamePropResponse;
import com.zendanix.fingame_android.util.ToastUtil;

class UseGamePropCallback extends
    DefaultApiCallback<UseGamePropResponse, QuizStubResponse> {

  final QuizFetchActivity activity;

  UseGamePropCallback(final QuizFetchActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onError(final SystemError error, final String message) {
    // A failure only shows a toast; no EventBus post happens, unlike in onSuccess.
    ToastUtil.showToast(activity, "网络连接失败，请稍后重试(0)");
  }

  @Override
  public void onSuccess(final UseGamePropResponse responseObject, final String message) {
    QuizStubResponse response = new QuizStubResponse(responseObject.status, responseObject.message);
    if (response.code == 0) {
      UseGamePropModel prop = responseObject.object;
      if (prop.type == 1) {
        // When answerCnt is 3, using prop 1 also disables prop 2's button and sets canUseProp2
        // false, so prop 2 cannot be tapped afterwards on that quiz.
        if (activity.quiz.answerCnt == 3) {
          activity.prop2Button.setImageDrawable(activity.getResources().getDrawable(
							  R.drawable.mascot_yellow));
          activity.prop2Button.setClickable(false);
          activity.prop2Count.setBackground(activity.getResources().getDrawable(
							  R.drawable.game_free));
          activity.canUseProp2 = false;
        }

        activity.prop1Button
            .setImageDrawable(activity.getResources().getDrawable(R.drawable.mascot_black));

        activity.prop1Button.setClickable(false);
        activity.prop1Count.setBackground(activity.getResources().getDrawable(
            R.drawable.game_free));

        // The submit button is set to black here; when propStatus is 0 it is set to red further
        // down.
        activity.submitButton.setBackgroundColor(activity.getResources().getColor(R.color.black_normal));
        activity.canUseProp1 = false;
        // The shown count is usableNum minus one, so 3 displays "2". prop1.usableNum itself
        // is unchanged.
        activity.prop1Count.setText((activity.prop1.usableNum - 1) + "");
        // propResult must be a numeric string. A non-numeric value throws NumberFormatException
        // out of onSuccess, before the EventBus post.
        activity.prop1Result = Integer.parseInt(prop.propResult);
        // propStatus 0 marks prop1Used and turns the bar red. Any other status stops the
        // countdown and shows the correct result, and both branches call toggleOptionIcons(false).
        if (prop.propStatus == 0) {
          activity.voicePlayer.playSound(activity, "voice_quiz_guess_wrong.mp3");
          // The option returned by the server is passed to markExcludedOption before prop1Used is
          // set.
          activity.markExcludedOption(activity.prop1Result);

          activity.submitButton.setBackgroundColor(activity.getResources().getColor(R.color.red_normal));
          activity.prop1Used = true;
          activity.toggleOptionIcons(false);
        } else {
          // Removing tick 10001 before openCorrectResult keeps the countdown from reaching
          // onTimeout once the result screen is opening.
          activity.hasWrongMark = true;
          activity.countdownHandler.removeMessages(10001);
          activity.answerModel = prop.quizAnswer;
          activity.openCorrectResult();
          activity.toggleOptionIcons(false);
        }
      } else if (prop.type == 2) {
        activity.extraVoicePlayer.playSound(activity, "voice_quiz_pass_one.mp3");
        // This mirrors the type-1 rule: with answerCnt 3, using prop 2 also disables prop 1's
        // button and flag.
        if (activity.quiz.answerCnt == 3) {
          activity.prop1Button
              .setImageDrawable(activity.getResources().getDrawable(R.drawable.mascot_black));
          activity.prop1Button.setClickable(false);
          activity.prop1Count.setBackground(activity.getResources().getDrawable(
              R.drawable.game_free));
          activity.canUseProp1 = false;
        }
        activity.prop2Button.setImageDrawable(activity.getResources().getDrawable(
            R.drawable.mascot_yellow));
        activity.prop2Button.setClickable(false);
        activity.prop2Count.setBackground(activity.getResources().getDrawable(
            R.drawable.game_free));
        // As with prop 1, only the displayed count drops by one; prop2.usableNum itself is left
        // unchanged.
        activity.prop2Count.setText((activity.prop2.usableNum - 1) + "");
        activity.hasChosenMark = true;
        activity.canUseProp2 = false;

        // propResult is parsed the same way as for type 1, so a non-numeric value throws before
        // applyPropMark runs.
        activity.prop2Result = Integer.parseInt(prop.propResult);
        activity.applyPropMark(activity.prop2Result);
      } else if (prop.type == 3) {
        activity.prop3Button
            .setImageDrawable(activity.getResources().getDrawable(R.drawable.mascot_five));
        activity.prop3Button.setClickable(false);
        activity.prop3Count.setBackground(activity.getResources().getDrawable(
            R.drawable.game_free));
        // The displayed count is usableNum minus one; prop3.usableNum stays as it was.
        activity.prop3Count.setText((activity.prop3.usableNum - 1) + "");
        activity.canUseProp3 = false;
        // Reads the seconds left from the countdown text and restarts the countdown 15 seconds later.
        String tipsText = activity.timeText.getText().toString();
        // The countdown writes "还剩" + N + "秒", two characters before the number and one after, so
        // substring(2, length - 1) yields N. For example, "还剩7秒" gives 7 and the new message
        // carries 22.
        int leftSeconds = Integer.parseInt(tipsText.substring(2, tipsText.length() - 1));
        leftSeconds = leftSeconds + 15;
        // Removing the pending tick first keeps two countdown chains from running at once.
        activity.countdownHandler.removeMessages(10001);
        final Message fiveListenMessage = new Message();
        fiveListenMessage.what = 10001;
        fiveListenMessage.arg1 = leftSeconds;
        // With a delay of 0 the extended value is shown on the handler's next pass, and the
        // one-second chain continues from there.
        activity.countdownHandler.sendMessageDelayed(fiveListenMessage, 0L);
      }
    }
    // This runs for every reply that reaches onSuccess, including non-zero codes and any prop
    // type.
    de.greenrobot.event.EventBus.getDefault().post(response);
  }
}

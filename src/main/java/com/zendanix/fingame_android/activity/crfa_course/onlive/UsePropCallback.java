/*
 * Applies the result of using a game prop in QuizLiveFetchActivity, with one branch per prop type.
 * Each branch greys out the prop's button and label and shows the count minus one. Type 1 reads a
 * judged option: with propStatus 0 it shows that option and submits; otherwise it ends the quiz as
 * a win with the returned answer model. Type 2 marks an option through showSelectedOption. Type 3
 * restarts the countdown 15 seconds later. Every successful reply is posted on EventBus, whatever
 * its code.
 */
package com.zendanix.fingame_android.activity.crfa_course.onlive;

import android.os.Message;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.event.quiz.QuizStubResponse;
import com.zendanix.fingame_android.model.quiz.UseGamePropModel;
import com.zendanix.fingame_android.net.DefaultApiCallback;
import com.zendanix.fingame_android.response.SystemError;
import com.zendanix.fingame_android.response.quiz.UseGamePropResponse;
import com.zendanix.fingame_android.util.ToastUtil;

import de.greenrobot.event.EventBus;

class UsePropCallback extends DefaultApiCallback<UseGamePropResponse, QuizStubResponse> {
    final QuizLiveFetchActivity activity;

    UsePropCallback(QuizLiveFetchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SystemError error, String message) {
        ToastUtil.showToast(activity, "网络连接失败，请稍后重试(0)");
    }

    @Override
    public void onSuccess(UseGamePropResponse r, String rawMsg) {
        QuizStubResponse response = new QuizStubResponse(r.status, r.message);

        if (response.code == 0) {
            UseGamePropModel prop = r.object;

            if(prop.type == 1) {
                // On a three-option quiz, using this prop also locks the left prop, and type 2
                // locks this one in the same case, so there only one of the two can be used.
                if(activity.quizModel.answerCnt == 3) {
                    activity.leftActionButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.crfa_death_grey));
                    activity.leftActionButton.setClickable(false);
                    activity.leftActionLabel.setBackground(activity.getResources().getDrawable(R.drawable.crfa_badge_stub));
                    activity.prop1Enabled = false;
                }

                activity.toggleButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.crfa_pause_grey));
                activity.toggleButton.setClickable(false);
                activity.toggleLabel.setBackground(activity.getResources().getDrawable(R.drawable.crfa_badge_stub));
                activity.submitButton.setBackgroundColor(activity.getResources().getColor(R.color.grey));
                activity.toggleEnabled = false;
                // The count comes from propModel1 before any local decrement, so a usableNum of 3
                // is shown as 2.
                activity.toggleLabel.setText("" + (activity.propModel1.usableNum - 1));

                // propResult must be a numeric string, or Integer.parseInt throws
                // NumberFormatException.
                activity.judgedOption = Integer.parseInt(prop.propResult);
                // propStatus 0 shows the judged option, turns the submit button green and submits.
                // Any other value removes the countdown messages first, so no tick runs after
                // finishWithWin, and then submits.
                if(prop.propStatus == 0) {
                    activity.showCorrectOption(activity.judgedOption);
                    activity.submitButton.setBackgroundColor(
                            activity.getResources().getColor(R.color.light_green));
                    activity.resultShown = true;
                    activity.submitAnswer();
                } else {
                    activity.wrongShown = true;
                    activity.handler.removeMessages(10001);
                    activity.answerModel = prop.quizAnswer;
                    activity.finishWithWin();
                    activity.submitAnswer();
                }
            }  else  if(prop.type == 2) {
                if(activity.quizModel.answerCnt == 3) {
                    activity.toggleButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.crfa_pause_grey));
                    activity.toggleButton.setClickable(false);
                    activity.toggleLabel.setBackground(activity.getResources().getDrawable(R.drawable.crfa_badge_stub));
                    activity.toggleEnabled = false;
                }
                activity.leftActionButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.crfa_death_grey));
                activity.leftActionButton.setClickable(false);
                activity.leftActionLabel.setBackground(activity.getResources().getDrawable(R.drawable.crfa_badge_stub));
                // As with type 1, the shown count is the model's usableNum minus one.
                activity.leftActionLabel.setText("" + (activity.propModel2.usableNum - 1));
                activity.propUsed = true;
                activity.prop1Enabled = false;
                activity.propOption = Integer.parseInt(prop.propResult);
                activity.showSelectedOption(activity.propOption);

            } else  if(prop.type == 3) {
                activity.rightActionButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.crfa_clock_grey));
                activity.rightActionButton.setClickable(false);
                activity.rightActionLabel.setBackground(activity.getResources().getDrawable(R.drawable.crfa_badge_stub));
                activity.rightActionLabel.setText("" + (activity.propModel3.usableNum - 1));
                activity.prop2Enabled = false;

                // The number is read by dropping the first two characters and the last one of the
                // countdown text. If the middle part reads 42, the new time is 42 + 15 = 57. A
                // text shorter than three characters, or with anything but digits in the middle,
                // throws.
                String timeString = activity.countdownText.getText().toString();
                int extra = 15;
                int time = Integer.parseInt(timeString.substring(2, timeString.length() - 1)) + extra;
                // Removing the pending 10001 messages first keeps a single countdown running; the
                // new message carries the extended time in arg1 and goes on the queue right away.
                activity.handler.removeMessages(10001);
                Message msg = new Message();
                msg.what = 10001;
                msg.arg1 = time;
                activity.handler.sendMessageDelayed(msg, 0);
            }
        }

        // The post is outside the code check, so listeners also get replies with a nonzero code,
        // and replies of any prop type.
        EventBus.getDefault().post(response);
    }
}

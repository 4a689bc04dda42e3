/*
 * Drives the quiz-fetch screen's countdown. Each 10001 message carries the seconds left in arg1.
 * The handler writes that value to the title, the time text and the progress bar, then posts the
 * next message one second later with arg1 lowered by one. When arg1 reaches 0 or less, it calls
 * onTimeout instead of posting again.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.util.VibrationHelper;

class QuizCountdownHandler extends Handler {

  final QuizFetchActivity activity;

  QuizCountdownHandler(final QuizFetchActivity activity) {
    super();
    this.activity = activity;
  }

  // Ticks once a second; in the last ten seconds the bar flashes and the device vibrates.
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    int fiveSecond = msg.arg1;
    // A new Message is built on each tick because the Looper recycles the delivered one after
    // handleMessage returns.
    Message message = new Message();
    message.what = 10001;
    activity.viewHolder.setTitle("还剩" + fiveSecond + "秒");
    activity.timeText.setText("还剩" + fiveSecond + "秒");
    activity.timeProgress.setProgress(fiveSecond);
    if (fiveSecond >= 11) {
      message.arg1 = fiveSecond - 1;
      activity.countdownHandler.sendMessageDelayed(message, 1000L);
    } else if (fiveSecond == 10) {
      message.arg1 = fiveSecond - 1;
      activity.countdownHandler.sendMessageDelayed(message, 1000L);

      VibrationHelper.vibrate(activity, 500L);
      final Drawable drawable = activity.getResources().getDrawable(
				  R.drawable.countdown_seekbar_red);
      activity.timeProgress.setProgressDrawable(drawable);
      VibrationHelper.vibrate(activity, 500L);
    } else if (fiveSecond > 0 && fiveSecond < 10) {
      // Below 10 the colour alternates: even values such as 8, 6, 4 and 2 turn red and vibrate,
      // while odd values turn yellow, so the bar flashes once per second.
      if (fiveSecond % 2 == 0) {
        final Drawable drawable = activity.getResources().getDrawable(
            R.drawable.countdown_seekbar_red);
        activity.timeProgress.setProgressDrawable(drawable);
        VibrationHelper.vibrate(activity, 500L);
      } else {
        final Drawable drawable2 = activity.getResources().getDrawable(
            R.drawable.countdown_seekbar_yellow);
        activity.timeProgress.setProgressDrawable(drawable2);
      }
      message.arg1 = fiveSecond - 1;
      activity.countdownHandler.sendMessageDelayed(message, 1000L);
    } else if (fiveSecond <= 0) {
      activity.onTimeout();
    }
  }
}

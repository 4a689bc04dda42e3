/*
 * Updates the text and colour of MainActivity's two countdown views on every tick. While the count
 * is above zero, the view shows a fixed prefix with the formatted time and is coloured red. At
 * zero it switches to a string resource, quiz_bar1 or quiz_bar2, in the quiz title colour. A
 * negative arg1 stops the countdown and leaves the last text in place.
 */
package com.zendanix.fingame_android.activity;

import com.zendanix.fingame_android.R;

import android.os.Handler;
import android.os.Message;

import com.zendanix.fingame_android.util.TimeFormatter;

/**
 * Drives two per-second countdowns from the activity's mHandler, one for each message kind.
 * Each message shows arg1, stores it on the activity, and queues the next message with arg1 minus
 * one.
 */
class MainCountdownHandler extends Handler {
	/**
	 * Provides the text views, the remaining-seconds fields and mHandler, which carries each
	 * reposted message.
	 */
	final MainActivity mainActivity;

	MainCountdownHandler(MainActivity activity) {
		super();
		mainActivity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);

		// The first message kind writes instanceRemainingSeconds and drives mTextCountDown.
		if (message.what == 0x2711) {
			int seconds = message.arg1;
			// A new Message is needed for each tick because the Looper recycles the message being
			// handled after this method returns.
			Message next = new Message();
			next.what = 0x2711;
			String timeText = TimeFormatter.formatDuration(seconds);
			mainActivity.instanceRemainingSeconds = seconds;
			mainActivity.mTextCountDown.setText("\u7ee7\u7eed\u95ef\u5173(\u5269\u4f59\u65f6\u95f4:" + timeText + ")");
			// The colour is set again on every tick, so a view left in the title colour by an
			// earlier zero turns red when a new countdown starts.
			mainActivity.mTextCountDown.setTextColor(mainActivity.getResources().getColor(R.color.text_main_red));
			// For example, arg1 = 1 shows 1 in red and queues 0. The 0 message first writes the
			// time text, then replaces it with quiz_bar1 and queues nothing more.
			if (seconds > 0) {
				next.arg1 = seconds - 1;
				mainActivity.mHandler.sendMessageDelayed(next, 1000);
			} else if (seconds == 0) {
				mainActivity.mTextCountDown.setText(mainActivity.getResources().getString(R.string.quiz_bar1));
				mainActivity.mTextCountDown.setTextColor(mainActivity.getResources().getColor(
						R.color.text_main_quiz_title));
			}
		} else if (message.what == 0x2712) {
			int seconds = message.arg1;
			Message next = new Message();
			next.what = 0x2712;
			String timeText = TimeFormatter.formatDuration(seconds);
			mainActivity.yesOrNoRemainingSeconds = seconds;
			mainActivity.yesOrNoCountDownText.setText("\u7ee7\u7eed\u95ef\u5173(\u5269\u4f59\u65f6\u95f4:" + timeText + ")");
			mainActivity.yesOrNoCountDownText.setTextColor(mainActivity.getResources().getColor(R.color.text_main_red));
			if (seconds > 0) {
				next.arg1 = seconds - 1;
				mainActivity.mHandler.sendMessageDelayed(next, 1000);
			} else if (seconds == 0) {
				mainActivity.yesOrNoCountDownText.setText(mainActivity.getResources().getString(R.string.quiz_bar2));
				mainActivity.yesOrNoCountDownText.setTextColor(mainActivity.getResources().getColor(
						R.color.text_main_quiz_title));
			}
		}
	}
}

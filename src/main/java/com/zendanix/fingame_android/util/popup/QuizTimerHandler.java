/*
 * Drives the QuizPopup2 countdown: each message holds the seconds left in arg1, which are shown
 * and then reposted one second later with arg1 reduced by one. At 0 or below no message follows,
 * and QuizService marks the quiz instance as timed out.
 */
package com.zendanix.fingame_android.util.popup;

import android.os.Handler;
import android.os.Message;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.api.QuizService;

final class QuizTimerHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int time = msg.arg1;

        // A new Message is built because msg is recycled once this call returns.
        Message message = new Message();
        message.what = 10001;
        QuizPopup2.timeText.setText(time + "");

        if (time >= 4) {
            message.arg1 = time - 1;
            QuizPopup2.timerHandler.sendMessageDelayed(message, 1000);
        } else if (time == 3) {
            message.arg1 = time - 1;
            QuizPopup2.timerHandler.sendMessageDelayed(message, 1000);
            QuizPopup2.timeText.setTextColor(QuizPopup2.activity.getResources().getColor(R.color.quiz_time_mark));
        } else if (time > 0 && time < 3) {
            // At 2 the text takes the second colour and at 1 the first again, so the last seconds
            // alternate.
            if (time % 2 == 0) {
                QuizPopup2.timeText.setTextColor(QuizPopup2.activity.getResources().getColor(R.color.quiz_time_mark_two));
            } else {
                QuizPopup2.timeText.setTextColor(QuizPopup2.activity.getResources().getColor(R.color.quiz_time_mark));
            }
            message.arg1 = time - 1;
            QuizPopup2.timerHandler.sendMessageDelayed(message, 1000);
        } else if (time <= 0) {
            // 时间到了
            QuizService.getInstance().setQuizTimeout2YN(QuizPopup2.quizModel.quizInstanceId);
        }
    }
}

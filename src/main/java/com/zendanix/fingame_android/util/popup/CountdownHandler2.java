/*
 * Drives a once-per-second countdown for QuizCountdownPopup. Each message carries the seconds left
 * in arg1; the handler writes them to countdownText and posts a new message with arg1 minus one
 * after 1000 ms. Below eleven seconds it also vibrates the device, and at zero it calls
 * submitTimeout instead of posting again. Messages use what 10001, the code that
 * QuizCountdownPopup.dismiss removes to stop the chain.
 */
package com.zendanix.fingame_android.util.popup;

import android.os.Handler;
import android.os.Message;

import com.zendanix.fingame_android.util.VibrationHelper;

/**
 * 倒计时Handler
 */
class CountdownHandler2 extends Handler {
    final QuizCountdownPopup owner;

    CountdownHandler2(QuizCountdownPopup popup) {
        this.owner = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 获得秒数
        int leftTime = msg.arg1;

        Message nMsg = new Message();
        nMsg.what = 10001;
        owner.countdownText.setText("还剩" + leftTime + "秒");
        // Values of 11 and up just count down, e.g. arg1 = 15 shows 15 and posts 14.
        if (leftTime >= 11) { // 开启普通计时
            leftTime = leftTime - 1;
            nMsg.arg1 = leftTime;
            owner.timerHandler.sendMessageDelayed(nMsg, 1000); // 继续下一次计时
        } else if (leftTime == 10) {
            leftTime = leftTime - 1;
            nMsg.arg1 = leftTime;
            owner.timerHandler.sendMessageDelayed(nMsg, 1000);
            VibrationHelper.vibrate(owner.activity, 500);
            VibrationHelper.vibrate(owner.activity, 500);
        } else if (leftTime > 0 && leftTime < 10) {
            // From 9 down to 1 only even values vibrate, so 8, 6, 4 and 2 each buzz once.
            if (leftTime % 2 == 0) {
                VibrationHelper.vibrate(owner.activity, 500);
            }
            leftTime = leftTime - 1;
            nMsg.arg1 = leftTime;
            owner.timerHandler.sendMessageDelayed(nMsg, 1000); // 继续下一次计时
        } else if (leftTime <= 0) {
            owner.submitTimeout();
        }
    }
}

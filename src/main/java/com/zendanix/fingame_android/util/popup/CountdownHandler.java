/*
 * Drives the countdown popup one second at a time. Each message carries the seconds left in arg1,
 * which is written into the red hint. The next message is then scheduled with one second less, or
 * the popup is dismissed once the count reaches zero.
 */
package com.zendanix.fingame_android.util.popup;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

final class CountdownHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int remain = msg.arg1;
        Message message = new Message();
        // what is 1 so that CountdownPopup.dismiss can cancel the pending tick with
        // removeMessages(1).
        message.what = 1;
        String hint = "游戏剩余时间：<font color=\"#ff0000\">"+remain+"秒</font>";
        CountdownPopup.countdownText.setText(Html.fromHtml(hint));
        if(remain > 0) {
            message.arg1 = 1;
            message.arg1 = remain - 1;
            CountdownPopup.countdownHandler.sendMessageDelayed(message, 1000);
        } else if(remain <= 0) {
            CountdownPopup.dismiss();
        }
    }
}

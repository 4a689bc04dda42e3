/*
 * Shows a full-screen popup with a message and a per-second countdown, and closes it when the
 * count runs out. show stores its views in static fields that CountdownHandler reads, draws the
 * starting seconds and posts the first tick one second later. From then on the handler rewrites
 * countdownText each second. dismiss removes pending ticks before animating the panel out, so
 * closing early also stops the countdown.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class CountdownPopup {

    public static PopupWindow popupWindow;
    private static TextView titleText;
    private static TextView confirmText;
    private static TextView messageText;
    static TextView countdownText;
    private static LinearLayout contentLayout;
    static Handler countdownHandler = new CountdownHandler();
    private static Activity activity;

    public static void show(Activity aty, View parent, View.OnClickListener listener, String message, int remain) {
        activity = aty;
        View content = LinearLayout.inflate(activity, R.layout.popup_countdown, null);
        popupWindow = new PopupWindow(content, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        titleText = (TextView) content.findViewById(R.id.title);
        confirmText = (TextView) content.findViewById(R.id.confirm);
        messageText = (TextView)content.findViewById(R.id.message);
        countdownText = (TextView)content.findViewById(R.id.countdown);
        contentLayout = (LinearLayout)content.findViewById(R.id.content);
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        new PopupAnimator().showScaleIn(contentLayout);
        messageText.setText(message);
        confirmText.setOnClickListener(new CountdownCloseListener());
        titleText.setOnClickListener(listener);
        String hint = "游戏剩余时间：<font color=\"#ff0000\">"+remain+"秒</font>";
        countdownText.setText(Html.fromHtml(hint));
        Message msg = new Message();
        msg.what = 1;
        // The first message already carries remain - 1 because the starting value is drawn here;
        // with remain 3 the hint reads 3, 2, 1, 0 a second apart and the popup closes at 0.
        msg.arg1 = remain - 1;
        countdownHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * popup is showing
     */
    public static boolean isShowing() {
        // Requires show to have run first, since popupWindow is null until then.
        return popupWindow.isShowing();
    }

    /**
     * dismiss the popup with animation
     */
    public static void dismiss() {
        countdownHandler.removeMessages(1);
        new PopupAnimator().dismissWithDelay(popupWindow, contentLayout);
    }
}

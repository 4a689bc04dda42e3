/*
 * Holds a quiz countdown popup's state and its timer. CountdownHandler2 ticks through
 * timerHandler, updates countdownText and, on reaching zero, calls submitTimeout. submitTimeout
 * reports the timeout to the server with the quiz instance id and lets SubmitAnswerCallback handle
 * the reply. dismiss stops the countdown before animating the window out.
 */
package com.zendanix.fingame_android.util.popup;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.model.quiz.QuizModel;

import java.util.HashMap;

public class QuizCountdownPopup {
    Activity activity;
    private QuizModel quizModel;
    public PopupWindow popupWindow;
    private LinearLayout container;

    TextView countdownText;
    private final int STATE_ONE = 1;
    // 答题状态, 答题超时
    private final int STATE_TWO = 2;
    private final int STATE_NONE = 0;
    // 答题状态
    private int secondsLeft = 0;
    private final int MSG_COUNTDOWN = 10001;
    /**
     * CountdownHandler2 uses Handler's no-argument constructor, so it binds to the looper of the
     * thread that creates this object, and that thread must have one.
     */
    Handler timerHandler = new CountdownHandler2(this);

    /**
     * 提交答题超时
     */
    final void submitTimeout() {
        secondsLeft = STATE_TWO;
        HashMap<String, String> params = new HashMap<>();
        // quizModel must be set before a timeout fires; the id is sent as a string, e.g. 42
        // becomes "42".
        params.put("id", "" + quizModel.quizInstanceId);
        new SubmitAnswerCallback(this).postSigned("quiz", "setAsTimeout", params);
    }

    public boolean isShowing() {
        if (null != popupWindow) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }
    
    public void dismiss() {
        // Removing the pending 10001 messages ends the chain, so no later tick runs and
        // submitTimeout is not reached after dismissal.
        timerHandler.removeMessages(MSG_COUNTDOWN);
        new PopupAnimator().dismissWithDelay(popupWindow, container);
    }
}

/*
 * Counts the messages delivered for the history-detail screen. It re-posts message 1 one second
 * later until the count passes 2, then hides indexCard.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HistoryDetailHideHandler extends Handler {

  final QuizGuessHistoryDetailActivity activity;

  HistoryDetailHideHandler(final QuizGuessHistoryDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.retryCount++;
    // Starting from 0, the third message makes the count 3, so the card hides about two seconds
    // after the first message. The reset to 0 lets the cycle start again.
    if (activity.retryCount > 2) {
      activity.indexCard.setVisibility(View.GONE);
      activity.hideHandler.removeMessages(1);
      activity.retryCount = 0;
    } else {
      activity.hideHandler.sendEmptyMessageDelayed(1, 1000L);
    }
  }
}

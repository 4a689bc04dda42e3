/*
 * Shows the compensation MessagePopup on the answer-incorrect screen, anchored on mascotImage,
 * once that screen's window is attached. Until then it posts itself again on the activity's
 * handler.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.view.View;

import com.zendanix.fingame_android.util.popup.MessagePopup;

class IncorrectDialogPoster implements Runnable {

  final QuizAnswerIncorrectActivity activity;

  IncorrectDialogPoster(final QuizAnswerIncorrectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    View rootView = activity.getWindow().getDecorView();
    // The popup needs an attached window; retry until the decor view has a token.
    if (rootView.getWindowToken() != null) {
      MessagePopup.show(this.activity, this.activity.mascotImage,
          activity, "别气馁，补偿您一局“疯狂预测”", "接受", "放弃");
      // removeCallbacks drops any copy of this Runnable still queued, so the popup opens only once
      // per successful pass.
      activity.handler.removeCallbacks(this);
    } else {
      // Polls every 5 ms until the window token appears.
      activity.handler.postDelayed(this, 5L);
    }
  }
}

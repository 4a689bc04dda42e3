/*
 * On a tap in the answer-incorrect screen's analysis image list, opens EnlargeImageActivity with
 * every analysis attachment and the tapped position. It then calls the activity's clearCaches.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.content.Intent;
import android.view.View;

class IncorrectImageClickListener implements com.jtech.b.b {
  final QuizAnswerIncorrectActivity activity;

  IncorrectImageClickListener(final QuizAnswerIncorrectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.jtech.view.h recyclerItemView, View view, int position) {
    Intent intent = new Intent();
    intent.putExtra("attach", activity.answerModel.analysisAttachments);
    // The position is the tapped index in the same list, so it stays in range only while the
    // adapter and analysisAttachments hold the same items.
    intent.putExtra("position", position);
    intent.setClass(activity, EnlargeImageActivity.class);
    activity.startActivity(intent);
    activity.clearCaches();
  }
}

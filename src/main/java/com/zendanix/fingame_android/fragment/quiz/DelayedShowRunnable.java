/*
 * Swaps the quiz card area for the empty view; QuizFragment posts it 200 ms after the last card.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.view.View;

class DelayedShowRunnable implements Runnable {
  private final QuizFragment f;

  DelayedShowRunnable(QuizFragment f) {
    this.f = f;
  }

  @Override
  public void run() {
    f.emptyView.setVisibility(View.VISIBLE);
    f.cardContainer.setVisibility(View.GONE);
  }
}

/*
 * Keeps the index card of QuizGuessHistoryDetailActivity in step with how far its list has
 * scrolled: after each scroll callback it reads the activity's scroll offset and shows the card
 * only when that offset is past 40.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class QuizGuessHistoryScrollListener extends RecyclerView.OnScrollListener {
   final QuizGuessHistoryDetailActivity activity;

   QuizGuessHistoryScrollListener(QuizGuessHistoryDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // The layout manager is read from the activity's own recyclerView, not from the parameter,
      // and the cast requires it to be a LinearLayoutManager.
      LinearLayoutManager layoutManager = (LinearLayoutManager)this.activity.recyclerView.getLayoutManager();
      if(newState == 0) {
         layoutManager.findLastVisibleItemPosition();
         layoutManager.getItemCount();
      }
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // An offset of 41 or more shows the card (0 is View.VISIBLE). At exactly 40 or below, the
      // card is removed from layout (8 is View.GONE).
      if(this.activity.getScrollOffset() > 40) {
         this.activity.indexCard.setVisibility(0);
      } else {
         this.activity.indexCard.setVisibility(8);
      }
   }
}

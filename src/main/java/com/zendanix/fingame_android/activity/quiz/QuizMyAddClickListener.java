/*
 * Click listener fixed to one tab position at construction; each click asks QuizMyAddActivity to
 * select that same tab.
 */
package com.zendanix.fingame_android.activity.quiz;

import android.view.View;

class QuizMyAddClickListener implements View.OnClickListener {
   final int position;
   final QuizMyAddActivity activity;

   QuizMyAddClickListener(QuizMyAddActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      this.activity.selectTab(this.position);
   }
}

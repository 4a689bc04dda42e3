/*
 * Handles a tap on the category strip in QuizFragment. It marks the tapped category as the only
 * focused one, recolors the tapped and previous labels, and requests new begin data for that
 * category while a progress indicator shows. The QuizBegin2YNResponse2 handler in QuizFragment
 * then dismisses the progress and selects the category from these flags.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.model.quiz.CategoryModel;

import java.util.List;

class CategoryClickListener implements com.jtech.b.b {
  private final QuizFragment f;

  CategoryClickListener(QuizFragment f) {
    this.f = f;
  }

  @Override
  public void a(com.jtech.view.h itemView, View childView, int position) {
    // categoryClicked makes setCategories keep the adapter's current list, so the focusedFlg
    // values set below survive the server response.
    f.categoryClicked = true;
    List<CategoryModel> catList = f.categoryAdapter.k();
    for (int i = 0; i < catList.size(); i++) {
      if (i == position) {
        catList.get(i).focusedFlg = 1;
      }
      else {
        catList.get(i).focusedFlg = 0;
      }
    }
    f.selectedCategoryView = (TextView) itemView.c(R.id.tv_exercise_tab);
    // On the first tap no label has been stored yet, so the adapter's selectedView is the one
    // reset to the unselected color.
    if (f.lastCategoryView == null) {
      f.categoryAdapter.selectedView.setTextColor(f.getActivity().getResources().getColor(R.color.quiz_lead_cats_unselect));
      f.selectedCategoryView.setTextColor(f.getActivity().getResources().getColor(R.color.font_white));

    }
    else {
      f.lastCategoryView.setTextColor(f.getActivity().getResources().getColor(R.color.quiz_lead_cats_unselect));
      f.selectedCategoryView.setTextColor(f.getActivity().getResources().getColor(R.color.font_white));
    }
    f.lastCategoryView = f.selectedCategoryView;

    // With fromSwipe false, a later QuizRecordResponse opens the question popup instead of
    // advancing a card.
    f.fromSwipe = false;
    QuizService.getInstance().beginQuiz2YN(catList.get(position).id);
    f.showProgress(null);
  }
}

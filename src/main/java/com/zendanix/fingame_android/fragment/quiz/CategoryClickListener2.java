/*
 * Switches the quiz category when one is tapped. It cancels pending page-flip steps, marks only
 * the tapped category as focused, and recolours the previous and new category text. It then asks
 * QuizService to begin the quiz for that category's id and shows progress. All the state it
 * changes belongs to the QuizListFragment it holds as host.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.api.QuizService;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.jtech.b.b;
import com.jtech.view.h;

import java.util.List;

/**
 * 切换题目分类
 */
class CategoryClickListener2 implements b {

    final QuizListFragment host;

    CategoryClickListener2(QuizListFragment host) {
        this.host = host;
    }

    @Override
    public void a(h mRecyclerItemView, View view, int i) {
        // Drops queued what=1 messages, the step-by-step paging that QuizListBuilder starts and
        // PageScrollHandler reposts, so the old category's sequence stops.
        host.delayHandler.removeMessages(1);

        // Set before loading: setCategories then keeps the categories shown and setQuizList
        // builds the pages with QuizListBuilder.
        host.isRefreshing = true;

        List<CategoryModel> list = host.categoryAdapter.k();
        // Exactly one category ends with focusedFlg 1: the one at the tapped position i.
        for (int j = 0; j < list.size(); j++) {
            if (j == i) {
                list.get(j).focusedFlg = 1;
            } else {
                list.get(j).focusedFlg = 0;
            }
        }

        host.balanceText = (TextView) mRecyclerItemView.c(R.id.balanceText);

        // The previously remembered title (or, before any title is remembered, the adapter's
        // selectedView) turns green and the tapped text turns gray. titleText then keeps the
        // tapped text for the next tap.
        if (host.titleText == null) {
            host.categoryAdapter.selectedView.setTextColor(host.getActivity().getResources().getColor(R.color.green));
            host.balanceText.setTextColor(host.getActivity().getResources().getColor(R.color.gray));
        } else {
            host.titleText.setTextColor(host.getActivity().getResources().getColor(R.color.green));
            host.balanceText.setTextColor(host.getActivity().getResources().getColor(R.color.gray));
        }
        host.titleText = host.balanceText;

        QuizService.getInstance().beginQuiz(list.get(i).id);
        host.showProgress(null);
    }

}

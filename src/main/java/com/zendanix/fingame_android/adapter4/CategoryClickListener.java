/*
 * Toggles one category on click: it flips the model's focusedFlg between 1 and 0 and restyles the
 * clicked TextView through the adapter's applyFocusStyle.
 */
package com.zendanix.fingame_android.adapter4;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zendanix.fingame_android.model.quiz.CategoryModel;

class CategoryClickListener implements OnClickListener {

    final CategoryAdapter adapter;
    final CategoryModel category;

    CategoryClickListener(CategoryAdapter adapter, CategoryModel category) {
        this.adapter = adapter;
        this.category = category;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View clickedView) {
        // The cast holds because CategoryAdapter attaches this listener to the tv_category
        // TextView.
        TextView tv_category = (TextView) clickedView;
        // Any value other than 1 is treated as unfocused, so the next value is 1.
        if (category.focusedFlg == 1) {
            adapter.applyFocusStyle(0, tv_category);
            category.focusedFlg = 0;
        } else {
            adapter.applyFocusStyle(1, tv_category);
            category.focusedFlg = 1;
        }
    }

}

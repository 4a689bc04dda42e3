/*
 * Handles a tap on a category cell. It updates the model's focusedFlg and the tapped view's style
 * together, so both stay in step without a list refresh.
 */
package com.zendanix.fingame_android.adapter2;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.util.CategoryListUtil;
import com.zendanix.fingame_android.util.ToastUtil;

class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final CategoryModel model;

    CategoryClickListener(CategoryAdapter adapter, CategoryModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    /**
     * The annotation covers the setBackground call made through updateFocusStyle, which exists
     * from API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Once hasMinFocused reports the limit of 3, a click can only deselect; trying to add shows a toast.
        // Below the limit, a click flips the flag.
        if (CategoryListUtil.hasMinFocused(adapter.k(), 3)) {
            // For example, with three categories selected, tapping a fourth shows the toast and
            // leaves it unselected. Tapping one of the three drops the count to two, so the next
            // tap can add.
            if (model.focusedFlg == 1) {
                adapter.updateFocusStyle(0, (TextView) v);
                model.focusedFlg = 0;
            } else {
                ToastUtil.showToast(adapter.f(), "最多选择三个领域");
            }
        } else {
            if (model.focusedFlg == 1) {
                adapter.updateFocusStyle(0, (TextView) v);
                model.focusedFlg = 0;
            } else {
                adapter.updateFocusStyle(1, (TextView) v);
                model.focusedFlg = 1;
            }
        }
    }
}

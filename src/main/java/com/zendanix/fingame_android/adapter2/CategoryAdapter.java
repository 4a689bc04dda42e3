/*
 * Shows quiz categories in a grid where each cell toggles its selection on click. The selection
 * lives on each CategoryModel's focusedFlg, and updateFocusStyle paints a cell from that flag.
 * CategoryClickListener changes the flag and the style together and enforces the three-category
 * limit.
 */
package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.jtech.a.e;
import com.jtech.view.h;

/**
 * 竞赛领域适配器
 */
public class CategoryAdapter extends e<CategoryModel> {
    /**
     * This field is overwritten on every bind, so it holds the holder that was bound last.
     */
    public h holder;
    public CategoryAdapter(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.layout_category_griditem, parent, false);
    }


    /**
     * 根据领域选中状态更新界面样式
     */
    public void updateFocusStyle(int focusedFlg, TextView item) {
        // A focusedFlg of 1 means selected and gets a solid background with white text. Any other
        // value gets the normal background and gray text. View.setBackground requires API 16.
        if (focusedFlg == 1) {
            item.setBackground(f().getResources().getDrawable(
                    R.drawable.category_grid_item_bg_solid));

            item.setTextColor(f().getResources()
                    .getColor(android.R.color.white));
        } else {
            item.setBackground(f().getResources().getDrawable(
                    R.drawable.category_grid_item_bg_normal));

            item.setTextColor(f().getResources().getColor(
                    android.R.color.darker_gray));
        }
    }

    @Override
    public void a(h holder, CategoryModel item, int position) {
        this.holder =holder;
        TextView tv_category = (TextView) holder.c(R.id.tv_category);

        tv_category.setText(item.name);
        updateFocusStyle(item.focusedFlg, tv_category);

        // The listener captures this row's model, so the click changes the flag of the category
        // shown in the cell.
        tv_category.setOnClickListener(new CategoryClickListener(this, item));
    }
}

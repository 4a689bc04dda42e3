/*
 * Binds CategoryModel items to item_category rows and shows each name in a TextView styled by the
 * item's focusedFlg. Each row gets a CategoryClickListener that flips the flag and restyles the
 * view through applyFocusStyle, so binding and clicking use the same two looks.
 */
package com.zendanix.fingame_android.adapter4;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.jtech.a.e;
import com.jtech.view.h;

public class CategoryAdapter extends e<CategoryModel> {
     
    public CategoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category, parent, false);
        return view;
    }

    @Override
    public void a(h holder, final CategoryModel model, int position) {
        TextView tv_category = (TextView) holder.c(R.id.tv_category);

        tv_category.setText(model.name);

        // The style is applied again on every bind, so a reused view takes the current item's look
        // and not the look of the item it showed before.
        applyFocusStyle(model.focusedFlg, tv_category);

        tv_category.setOnClickListener(new CategoryClickListener(this, model));
    }

    @SuppressWarnings("deprecation")
    void applyFocusStyle(int focusFlg, TextView textView) {
        // Only 1 counts as focused; 0 or any other value gets bg_category2 and grey text.
        if (focusFlg == 1) {
            textView.setBackground(f().getResources().getDrawable(R.drawable.bg_category1));
            textView.setTextColor(f().getResources().getColor(android.R.color.white));
        } else {
            textView.setBackground(f().getResources().getDrawable(R.drawable.bg_category2));
            textView.setTextColor(f().getResources().getColor(android.R.color.darker_gray));
        }
    }

}

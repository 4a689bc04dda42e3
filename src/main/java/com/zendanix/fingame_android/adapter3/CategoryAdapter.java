/*
 * Binds category tabs, each showing its name and drawn highlighted when its focusedFlg is 1.
 */
package com.zendanix.fingame_android.adapter3;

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


    public CategoryAdapter(Activity context) {
        super(context);
    }

    /**
     * Flag 1 gives the corner_view background with white text, and any other value gives
     * corner_view_blank with dark gray text. Both branches set both attributes, so a recycled tab
     * never keeps the previous style.
     */
    private void updateTabStyle(int selectedFlg, TextView textView) {
        if (selectedFlg == 1) {
            textView.setBackground(f().getResources().getDrawable(R.drawable.corner_view));
            textView.setTextColor(f().getResources().getColor(android.R.color.white));
        } else {
            textView.setBackground(f().getResources().getDrawable(R.drawable.corner_view_blank));
            textView.setTextColor(f().getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, which adds the row itself.
        return inflater.inflate(R.layout.list_item_title_1, parent, false);
    }

    @Override
    public void a(h itemView, CategoryModel data, int position) {
        TextView textView = (TextView) itemView.c(R.id.textView_title);
        textView.setText(data.name);
        updateTabStyle(data.focusedFlg, textView);
    }
}

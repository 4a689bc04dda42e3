/*
 * Binds game type tabs. Each tab shows its name, is highlighted when selectedFlg is 1, and has its
 * title hidden when isShow is false.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.userperformance.GameTypeModel;
import com.jtech.a.e;
import com.jtech.view.h;

public class GameTypeAdapter extends e<GameTypeModel> {
    public GameTypeAdapter(Activity context) {
        super(context);
    }

    /**
     * Flag 1 gives corner_view with white text, and anything else gives corner_view_blank with
     * dark gray text. Each branch sets both attributes, so recycled tabs lose their old styling.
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
        return inflater.inflate(R.layout.list_item_title_1, parent, false);
    }

    @Override
    public void a(h itemView, GameTypeModel data, int position) {
        TextView textView = (TextView) itemView.c(R.id.textView_title);
        textView.setText(data.name);
        updateTabStyle(data.selectedFlg, textView);

        // Only the title view is hidden, and the item keeps its position in the adapter. The else
        // branch restores visibility for recycled rows.
        if (!data.isShow) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }
}

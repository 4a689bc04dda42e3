/*
 * Binds difficulty level tabs, each labelled from its difficultLevel code and highlighted when
 * selectedFlg is 1.
 */
package com.zendanix.fingame_android.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.userperformance.QuizLevelModel;
import com.jtech.a.e;
import com.jtech.view.h;

public class QuizLevelAdapter extends e<QuizLevelModel> {
    public QuizLevelAdapter(Activity context) {
        super(context);
    }

    /**
     * Flag 1 gives corner_view with white text, and any other value gives corner_view_blank with
     * dark gray text. Both attributes are set either way for recycled rows.
     */
    private void updateLevelStyle(int selectedFlg, TextView textView) {
        if (selectedFlg == 1) {
            textView.setBackground(f().getResources().getDrawable(R.drawable.corner_view));
            textView.setTextColor(f().getResources().getColor(android.R.color.white));
        } else {
            textView.setBackground(f().getResources().getDrawable(R.drawable.corner_view_blank));
            textView.setTextColor(f().getResources().getColor(android.R.color.darker_gray));
        }
    }

    /**
     * Codes 1, 2 and 3 map to the beginner, intermediate and advanced labels. Any other code, such
     * as 0, falls through to the default label meaning all.
     */
    private String getLevelName(int leveCode) {
        String levelName = "全部";
        if (leveCode == 1) {
            levelName = "初级";
        } else if (leveCode == 2) {
            levelName = "中级";
        } else if (leveCode == 3) {
            levelName = "高级";
        }
        return levelName;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.list_item_title_1, parent, false);
    }

    @Override
    public void a(h itemView, QuizLevelModel data, int position) {
        TextView textView = (TextView) itemView.c(R.id.textView_title);
        // The tab text is derived from the numeric level code rather than stored text.
        textView.setText(getLevelName(data.difficultLevel));
        updateLevelStyle(data.selectedFlg, textView);
    }
}

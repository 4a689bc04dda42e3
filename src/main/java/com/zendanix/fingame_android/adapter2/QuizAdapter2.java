/*
 * Binds a quiz row: title, first category name, author, time limit in seconds and a difficulty
 * label.
 */
package com.zendanix.fingame_android.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.quiz.QuizModel;
import com.jtech.a.e;
import com.jtech.view.h;

/**
 * 竞赛列表适配器
 */
public class QuizAdapter2 extends e<QuizModel> {

    public QuizAdapter2(Activity context) {
        super(context);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.layout_startquiz2_listitem, parent, false);
    }

    @Override
    public void a(h holder, QuizModel item, int position) {
        TextView tv_level = (TextView) holder.c(R.id.tv_level);
        holder.a(R.id.tv_quizTitle, item.title);
        // Only the first category is shown. The categories list must not be empty, or get(0)
        // throws.
        holder.a(R.id.tv_quizCategory, "领域:" + item.categories.get(0).name);
        // The time limit is shown in seconds. For example, an allowedTime of 60 ends the text with
        // "限时:60秒".
        holder.a(R.id.tv_author, "作者:" + item.authorName + "    限时:" + item.allowedTime + "秒");
        int level = item.difficultLevel;
        // Difficulty levels 1 to 3 map to three labels. Any other value leaves the label text from
        // the row's previous bind.
        if (level == 1){
            tv_level.setText("初级");
        }else if (level == 2){
            tv_level.setText("中级");
        }else if (level == 3){
            tv_level.setText("高级");
        }
    }
}

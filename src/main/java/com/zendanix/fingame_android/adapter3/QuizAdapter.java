/*
 * List adapter that shows a fixed number of quiz rows. The number comes from setCount, not from
 * items stored in the ArrayAdapter.
 */
package com.zendanix.fingame_android.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.model.quiz.QuizModel;

public class QuizAdapter extends ArrayAdapter<QuizModel> {
    private Context context;

    private int count = 0;

    public QuizAdapter(Context context) {
        super(context, R.layout.list_item_quiz);
        this.context = context;
    }

    /**
     * Refreshes the list right away so the new row count takes effect.
     */
    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Overrides the item-based count, so add() calls alone never change how many rows appear.
        // The default is 0.
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_quiz, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView_index);
        return convertView;
    }
}

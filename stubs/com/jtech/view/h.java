// Stand-in for jtech JRecyclerView v1: the item holder (com.jtech.view.h) that finds and fills an item's views.
package com.jtech.view;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class h extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public h(View itemView) {
        super(itemView);
    }

    public View c(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void a(int id, CharSequence text) {
        ((TextView) c(id)).setText(text);
    }

    public void b(int id, int resId) {
        ((ImageView) c(id)).setImageResource(resId);
    }
}

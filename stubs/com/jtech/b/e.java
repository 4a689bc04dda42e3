// Stand-in for jtech JRecyclerView v1: the item drag (move up/down) listener (com.jtech.b.e).
package com.jtech.b;

import android.support.v7.widget.RecyclerView;

public interface e {
    boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);
}

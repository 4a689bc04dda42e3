// Stand-in for jtech JRecyclerView v1: the item swipe listener (com.jtech.b.f).
package com.jtech.b;

import android.support.v7.widget.RecyclerView;

public interface f {
    void a(RecyclerView.ViewHolder holder, int direction);
}

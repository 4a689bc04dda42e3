// Stand-in for jtech JRecyclerView v1: the listener an adapter tells of the first visible item as the list scrolls (com.jtech.b.d).
package com.jtech.b;

import android.support.v7.widget.RecyclerView;

public interface d {
    void a(RecyclerView.ViewHolder holder, int firstVisiblePosition);
}

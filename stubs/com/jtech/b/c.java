// Stand-in for jtech JRecyclerView v1: the item long-click listener (com.jtech.b.c).
package com.jtech.b;

import android.view.View;

import com.jtech.view.h;

public interface c {
    boolean b(h holder, View view, int position);
}

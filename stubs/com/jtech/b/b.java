// Stand-in for jtech JRecyclerView v1: the item click listener (com.jtech.b.b).
package com.jtech.b;

import android.view.View;

import com.jtech.view.h;

public interface b {
    void a(h holder, View view, int position);
}

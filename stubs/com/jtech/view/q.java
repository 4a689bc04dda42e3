// Stand-in for jtech JRecyclerView v1: the pull-to-refresh listener of RefreshLayout (com.jtech.view.q).
package com.jtech.view;

public interface q {
    void c_();
}

// Stand-in for jtech JRecyclerView v1: the load-more listener (com.jtech.b.g).
package com.jtech.b;

public interface g {
    void n();
}

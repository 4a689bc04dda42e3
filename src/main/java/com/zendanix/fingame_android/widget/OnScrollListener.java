package com.zendanix.fingame_android.widget;

/**
 * Told the new vertical offset each time a MyScrollView scrolls.
 */
public interface OnScrollListener {

    void onScrollChanged(int t);
}

/*
 * Scroller that forces one fixed duration on every scroll, so a ViewPager using it turns pages at
 * a set speed.
 */
package com.zendanix.fingame_android.widget.reader;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义的viewpager滚动的速度，
 */
public class PageScroller extends Scroller {
    /**
     * Milliseconds; 1500 until setDuration changes it, and ReaderViewPager sets it to 300.
     */
    private int duration = 1500;

    public PageScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded in favour of the stored value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}

/*
 * Sizes the main activity's viewPager once, after the first global layout pass of a given
 * LinearLayout. The pager is made square, with a side equal to the screen height minus the
 * layout's measured height minus 120 density-scaled pixels.
 */
package com.zendanix.fingame_android.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity_ mainActivity;
    final LinearLayout layout;

    LayoutSizeListener(MainActivity_ mainactivity, LinearLayout layout) {
        super();
        mainActivity = mainactivity;
        this.layout = layout;
    }

    // Makes the view a square sized from the screen height left over by the layout
    @Override
    public void onGlobalLayout() {
        // Removes itself first so it runs only once. Changing the pager's layout params below
        // causes another layout pass, which would otherwise call this again.
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int layoutHeight = layout.getHeight();
        int screenHeight = mainActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        mainActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = mainActivity.viewPager.getLayoutParams();
        // For example, a screen height of 1920, a layout height of 800 and a density of 3 give
        // 1920 - 800 - 360 = 760 for both width and height. A layout taller than the remaining
        // space makes this value negative.
        params.width = screenHeight - layoutHeight - (int) (mainActivity.density * 120);
        params.height = params.width;
        mainActivity.viewPager.setLayoutParams(params);
    }
}

package com.zendanix.fingame_android.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener {
    final MainActivity_ mainActivity;

    PageChangeListener(MainActivity_ mainactivity) {
        super();
        mainActivity = mainactivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Runs before currentBannerIndex is updated, so inside highlightBanner the field still
        // holds the previous index.
        mainActivity.highlightBanner(index);
        mainActivity.currentBannerIndex = index;
    }
}

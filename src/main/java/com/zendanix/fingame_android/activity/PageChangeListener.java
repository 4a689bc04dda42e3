package com.zendanix.fingame_android.activity;

import android.support.v4.view.em;

class PageChangeListener implements em {
    final MainActivity_ mainActivity;

    PageChangeListener(MainActivity_ mainactivity) {
        super();
        mainActivity = mainactivity;
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int index) {
        // Runs before currentBannerIndex is updated, so inside onBannerSelected the field still
        // holds the previous index.
        mainActivity.onBannerSelected(index);
        mainActivity.currentBannerIndex = index;
    }
}

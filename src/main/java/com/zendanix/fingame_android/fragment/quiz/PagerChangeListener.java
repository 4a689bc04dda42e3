/*
 * Reacts to page selection in the quiz pager. Every selection highlights the matching indicator
 * dot through the host. Selecting a FlipCardFragment also counts visits in host.retryCount and
 * makes that card blink its hint.
 */
package com.zendanix.fingame_android.fragment.quiz;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

/**
 * 滑动至翻卡页时，翻卡闪烁提示
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final QuizListFragment host;

    PagerChangeListener(QuizListFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        host.highlightDot(position);
        Fragment fragment = host.quizPagerAdapter.getItem(position);
        if (fragment instanceof FlipCardFragment) {
            host.retryCount++;
            // The blink starts on the second flip-card selection, or on the first if it is page 0.
            // Setting retryCount to 3 then moves later increments past both trigger values.
            if (host.retryCount == 2 || (position == 0 && host.retryCount == 1)) {
                host.retryCount = 3;
                ((FlipCardFragment) fragment).startHintBlink();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

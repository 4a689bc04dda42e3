/*
 * Updates the activity's indicator for each selected page and counts selections of
 * FlipCardFragment pages in chapterIndex. The hint blink starts on the second such selection, or
 * on the first when it is page 0. chapterIndex is then set to 3, and later increments keep it
 * above 2, so the blink starts at most once.
 */
package com.zendanix.fingame_android.activity.album;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.zendanix.fingame_android.fragment.quiz.FlipCardFragment;

class PageChangeListener implements OnPageChangeListener {
    final AlbumGameActivity activity;

    PageChangeListener(AlbumGameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float y, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.updateIndicator(i);
        Fragment fragment = activity.pagerAdapter.getItem(i);
        if ((fragment instanceof FlipCardFragment)) {
            activity.chapterIndex++;
            if ((activity.chapterIndex == 2) || ((i == 0) && (activity.chapterIndex == 1))) {
                //if fragment is flipner, start blink the flip tips
                activity.chapterIndex = 3;
                ((FlipCardFragment) fragment).startHintBlink();
            }
        }
    }
}

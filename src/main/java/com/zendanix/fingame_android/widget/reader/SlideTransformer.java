package com.zendanix.fingame_android.widget.reader;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/**
 * 阅读界面ViewPager的滑动的实现
 *
 */
class SlideTransformer implements ViewPager.PageTransformer {
	final ReaderViewPager viewPager;

	SlideTransformer(ReaderViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if (position < -1) { // [-Infinity,-1)
			// This page is way
			// off-screen to the
			// left.
			view.setAlpha(0);

		} else if (position <= 0) { // [-1,0]
			// Use the default
			// slide transition when
			// moving to the left
			// page
			view.setAlpha(1);
			// Resets the values, because this page may still carry the translation set in the
			// (0,1] branch.
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);
			Log.i("T", position + "");
		} else if (position <= 1) { // (0,1]
			Log.i("W", position + "");
			// Counteract the default slide transition
			view.setAlpha(1);
			// Cancels ViewPager's own offset, so the incoming page stays still beneath the one
			// sliding away. Width 1080 at position 0.5 gives -540.
			view.setTranslationX(pageWidth * -position);
		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setAlpha(0);
		}
	}
}

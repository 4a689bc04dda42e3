/*
 * ViewPager for the reading screen that installs SlideTransformer for page animation and swaps in
 * a PageScroller for a fixed page-turn duration. Touch paging can be switched off with
 * setNoScroll.
 */
package com.zendanix.fingame_android.widget.reader;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * 阅读界面的viewpager
 *
 */
public class ReaderViewPager extends ViewPager {
	public ReaderViewPager(Context context) {
		this(context, null);
	}

	public ReaderViewPager(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setReadEffect();
		setScroller();
	}

	private boolean noScroll = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here and in onTouchEvent blocks only touch paging; programmatic page
		// changes are unaffected.
		if (noScroll) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noScroll) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}

	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	/**
	 * 阅读的效果
	 */
	public void setReadEffect() {
		// true asks ViewPager to draw pages from last to first, so a left page sliding off is
		// drawn over the page that SlideTransformer holds in place.
		setPageTransformer(true, new SlideTransformer(this));
	}

	/**
	 * 设置滚动速度
	 */
	private void setScroller() {
		try {
			// Replaces the ViewPager's declared field named m through reflection; if that field is
			// absent or inaccessible, the exception is logged and the default scroller stays.
			Field mScroller = ViewPager.class.getDeclaredField("m");
			mScroller.setAccessible(true);
			PageScroller scroller = new PageScroller(getContext(),
					new DecelerateInterpolator());
			mScroller.set(this, scroller);
            // The same instance is already installed, so setting 300 ms here still takes effect.
            scroller.setDuration(300);
		} catch (Exception e) {
			Log.e("@", "", e);
		}
	}
}

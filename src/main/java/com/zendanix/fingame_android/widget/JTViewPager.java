/*
 * ViewPager that ignores touches for paging until setScrollable(true) is called; scrolling starts
 * disabled.
 */
package com.zendanix.fingame_android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class JTViewPager extends ViewPager {
	private boolean scrollable = false;
	
	public JTViewPager(Context context) {
		super(context);
	}

	public JTViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollable) {
			return super.onInterceptTouchEvent(ev);
		}
		// Not intercepting leaves every touch to the pages' child views.
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollable) {
			return super.onTouchEvent(ev);
		}
		// Unconsumed events go back up to the parent views.
		return false;
	}

	public void setScrollable(boolean scroll) {
		scrollable = scroll;
	}
}

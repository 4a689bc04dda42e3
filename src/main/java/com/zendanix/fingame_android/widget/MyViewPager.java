/*
 * ViewPager whose swipe paging can be switched off with setNoScroll(true); swiping is on by
 * default.
 */
package com.zendanix.fingame_android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

@SuppressLint("ClickableViewAccessibility")
public class MyViewPager extends ViewPager{

	private boolean noScroll = false;
	
	public MyViewPager(Context context){
		super(context);
	}

	public MyViewPager(Context context,AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll) {
			// While disabled, touches are neither intercepted nor consumed, so children and
			// parents keep them.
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

	/**
	 * These overrides only delegate, so paging from code through setCurrentItem still works while
	 * swiping is disabled.
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
	
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
	
	/**
	 * 设置是否禁止滑动
	 * @param noScroll
	 */
	public void setNoScroll(boolean noScroll) {
		// Checked on each touch event, so it takes effect from the next one.
		this.noScroll = noScroll;
	}
	
}

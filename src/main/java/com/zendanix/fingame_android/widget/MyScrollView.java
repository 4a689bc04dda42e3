/*
 * ScrollView that reports each scroll change to one optional listener.
 */
package com.zendanix.fingame_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private OnScrollListener scrollListener;


	public MyScrollView(Context context) {
		this(context, null);
	}
	
	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != scrollListener) {
			// Only the new vertical offset is passed; the horizontal and previous values are
			// dropped.
			scrollListener.onScrollChanged(t);
		}
	}

	public void setOnScrollListener(OnScrollListener scrollListener) {
		// Replaces any earlier listener; null stops the reports.
		this.scrollListener = scrollListener;
	}
}

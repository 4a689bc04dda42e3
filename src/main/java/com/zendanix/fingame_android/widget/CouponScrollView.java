/*
 * ScrollView that, when its context is an Activity, measures its height against a 180 dp upper
 * bound derived from the display density.
 */
package com.zendanix.fingame_android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class CouponScrollView extends ScrollView{

	/**
	 * Kept so onMeasure can reach the Activity's window manager for display metrics.
	 */
	private Context context;

	public CouponScrollView(Context context){
		super(context);
		setContext(context);
	}

	public CouponScrollView(Context context,AttributeSet attrs){
		super(context,attrs);
		setContext(context);
	}

	public CouponScrollView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		setContext(context);
	}

	private void setContext(Context context){
		this.context = context;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureSpecHeight = heightMeasureSpec;
		try {
			// The cast fails for a non-Activity context, and the catch then leaves the parent's
			// height spec in use unchanged.
			Activity activity = ((Activity)context);	
	    	DisplayMetrics displayMetrics = new DisplayMetrics();
	    	// The bound replaces whatever mode and size the parent passed, using AT_MOST: at
	    	// density 2.0 it is 360 px, at 1.5 it is 270.
	    	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// Caps the height at 180 dp, scaled to pixels. The content may be shorter.
			measureSpecHeight = MeasureSpec.makeMeasureSpec((int) (180 * displayMetrics.density + 0.5f), MeasureSpec.AT_MOST);
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.onMeasure(widthMeasureSpec, measureSpecHeight);     
    } 

}

package com.zendanix.fingame_android.util.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;

/**
 * The reusable base popup. Contains a center linearlayout that is
 * animated from the center (scale in).
 */
public class BasicPopup {
	
	/**
	 * One shared window: each show replaces popup and container, so hide always acts on the most
	 * recent popup.
	 */
	public static PopupWindow popup;
	
	/** The center animating layout */
	private static LinearLayout container;
	
	/*
	 * Hides popup with animation
	 */
	public static void hide() {
		new PopupAnimator().dismissWithDelay(popup, container);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void show( Context context, View showAnchor ){
	    
	    View layout = LinearLayout.inflate( context, R.layout.popup_basic, null );
	    // Full-screen and focusable, so the background layer receives every touch outside the
	    // container.
	    popup = new PopupWindow( layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true );
	    // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable( true );
        /** Basic popup layout */
		LinearLayout layer = (LinearLayout) layout.findViewById( R.id.popup_basic_layer );
		container = (LinearLayout) layout.findViewById( R.id.popup_basic_container );
		// Tapping the layer around the container hides the popup with the animated dismiss.
		layer.setOnClickListener( new HideBasicPopupListener() );

	    // Window animation is turned off so only the scale-in on the container plays.
	    popup.setAnimationStyle(R.style.popup_no_anim);
	    
	    int location[] = new int[2];
	    showAnchor.getLocationOnScreen( location );
	    
	    //show popup
	    popup.showAtLocation( showAnchor, Gravity.CENTER, 0 , 0 );
	    new PopupAnimator().showScaleIn(container);
	}
}

/*
 * Shows a full-screen, focusable popup centered over the anchor's window and starts the hourglass
 * animation on its sand image. The static popup keeps the latest window for hide(), which
 * dismisses it directly, without the PopupAnimator delay used by the other popups here.
 */
package com.zendanix.fingame_android.util.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;

/**
 * Popup showing an animated hourglass; it has to be dismissed manually
 * through {@link #hide()}.
 */
public class AnimatedPopup {

	public static PopupWindow popup;
	
	public static void hide() {
		// popup is null until the first show(), so hide() does nothing before then.
		if (popup != null) popup.dismiss();
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void show(Context context, View showAnchor, View.OnClickListener onClickListener) {
		
	    View layout = LinearLayout.inflate(context, R.layout.popup_animated, null);
	    popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
	    // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable(true);

        ImageView hourglassColor = (ImageView) layout.findViewById(R.id.popup_animated_sand_color);
        // The cast needs the hourglass resource to load as an AnimationSet; any other root type
        // throws ClassCastException here.
        Animation hourglassAnim = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.hourglass);
        hourglassColor.setAnimation(hourglassAnim); 
        hourglassAnim.start();

	    // Set before showAtLocation so that the style applies to this showing of the window.
	    popup.setAnimationStyle(R.style.popup_no_anim);
	    
	    int location[] = new int[2];
	    showAnchor.getLocationOnScreen(location);
	    // show popup
	    popup.showAtLocation(showAnchor, Gravity.CENTER, 0, 0);
	}
}

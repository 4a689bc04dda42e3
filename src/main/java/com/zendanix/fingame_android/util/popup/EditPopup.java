/*
 * Shows a full-screen, focusable popup with an edit field prefilled with the given text, centered
 * over the anchor's window, and scales its frame in. Taps on the item row go to the caller's
 * listener, and the close icon calls hide(), which animates the same frame out. editText is static
 * so callers can read the typed value after show(). Like frame and popup, it refers only to the
 * latest popup.
 */
package com.zendanix.fingame_android.util.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;

public class EditPopup {

	public static PopupWindow popup;
	
	private static FrameLayout frame;
	public static EditText editText;
	
	/**
	 * Hides the edit text popup
	 */
	public static void hide(){
		new PopupAnimator().dismissWithDelay(popup, frame);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void show( Context context, View showAnchor, String text, final View.OnClickListener onClickListener ){
		
	    View layout = LinearLayout.inflate( context, R.layout.popup_edit, null );

	    popup = new PopupWindow( layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true );
	    // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable( true );
        
		frame = (FrameLayout) layout.findViewById( R.id.popup_edit_frame );
		editText = (EditText) layout.findViewById( R.id.popup_edit_text );
		LinearLayout item = (LinearLayout) layout.findViewById( R.id.popup_edit_item );
				
		item.setOnClickListener( onClickListener );
		
		editText.setText( text );
		
		ImageView close = (ImageView) layout.findViewById( R.id.popup_common_close );
		
		close.setOnClickListener( new HideEditPopupListener() );
		
	    //show popup
		popup.showAtLocation( showAnchor, Gravity.CENTER, 0, 0 );
		// Runs after showAtLocation, so the frame is already in the shown window when its scale-in
		// starts.
		new PopupAnimator().showScaleIn( frame );
	}
	
}

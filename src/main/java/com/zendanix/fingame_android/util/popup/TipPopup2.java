/*
 * Shows a full-screen, focusable tip popup centered over the anchor's window, fills its text from
 * message or title and scales its frame in. The close icon's listener calls hide(), which animates
 * the same frame out. Each show() overwrites the static popup and frame, so hide() affects only
 * the latest popup and receives nulls before any show().
 */
package com.zendanix.fingame_android.util.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * Tip popup showing either a message or a title.
 */
public class TipPopup2 {

	public static PopupWindow popup;
	/** The center animating layout */
	public static FrameLayout frame;
	
	public static void hide(){
		new PopupAnimator().dismissWithDelay( popup, frame );
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void show(Context context, View showAnchor, String title, String message){
	    
	    View layout = LinearLayout.inflate( context, R.layout.popup_tip2, null );
	    popup = new PopupWindow( layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true );
	    // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable( true );
        
		TextView content = (TextView) layout.findViewById( R.id.popup_common_content );
		TextView contentTitle = (TextView) layout.findViewById( R.id.popup_common_content_title );
		frame = (FrameLayout) layout.findViewById( R.id.popup_common_frame );
		
		// The message is always set, even when a non-empty title then hides this view.
		content.setText( message );
		
		// TextUtils.isEmpty is true for null and for zero length. A null or "" title therefore
		// leaves the message visible and the title view untouched, while any other title hides the
		// message.
		if(!TextUtils.isEmpty( title )){
			contentTitle.setText( title );
			// change layout to accomodate for title
			content.setVisibility( View.GONE );
		}
		
		ImageView close = (ImageView) layout.findViewById( R.id.popup_common_close );
		
		close.setOnClickListener( new HideTipPopupListener() );
		
	    //show popup
		popup.showAtLocation( showAnchor, Gravity.CENTER, 0, 0 );
		new PopupAnimator().showScaleIn( frame );
	}
	
}

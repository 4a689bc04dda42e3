/*
 * Builds a full-screen, focusable purchase confirmation popup from the caller's amounts and flags,
 * shows it centered over the anchor's window and scales its frame in. Each payment row
 * (installment card, coin balance, cash) is hidden when its amount is 0; otherwise it is filled
 * with HTML text that puts the number in a font color. The static popup and frame hold the latest
 * window, which isShowing() and hide() act on.
 */
package com.zendanix.fingame_android.util.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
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
 * Popup for confirming a course purchase and its payment methods.
 */
public class PurchasePopup {

	/**
	 * popup is replaced on every show(). isShowing() dereferences it without a null check, so
	 * calling isShowing() before any show() throws NullPointerException.
	 */
	public static PopupWindow popup;
	/** The center animating layout */
	public static FrameLayout frame;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void show (Context context, View showAnchor, View.OnClickListener onClickListener,
			int coins,
			int installments, 
			int refundableCoins,
			int balanceCount,
			int cashAmount,
			boolean buyAll,
			boolean coinShortage,
			int shortageAmount,
			boolean showCustomize,
			String message) {
		
	    View layout = LinearLayout.inflate( context, R.layout.popup_purchase, null );
	    popup = new PopupWindow( layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true );
	    // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable( true );
        
		frame = (FrameLayout) layout.findViewById( R.id.popup_purchase_frame );
		LinearLayout installmentLayer = (LinearLayout) layout.findViewById( R.id.popup_purchase_installment_layer );
		LinearLayout balanceLayer = (LinearLayout) layout.findViewById( R.id.popup_purchase_balance_layer );
		LinearLayout cashBackLayer = (LinearLayout) layout.findViewById( R.id.popup_purchase_cash_layer );
		LinearLayout optionLayer1 = (LinearLayout) layout.findViewById( R.id.popup_purchase_option1_layer );
		LinearLayout optionLayer2 = (LinearLayout) layout.findViewById( R.id.popup_purchase_option2_layer );
		LinearLayout paymentLayer = (LinearLayout) layout.findViewById( R.id.popup_purchase_method_layer );
		TextView courseTitle = (TextView) layout.findViewById( R.id.popup_purchase_title );
		TextView installmentMessage = (TextView) layout.findViewById( R.id.popup_purchase_message2 );
		TextView balanceMessage = (TextView) layout.findViewById( R.id.popup_purchase_message3 );
		TextView cashBackMessage = (TextView) layout.findViewById( R.id.popup_purchase_message4 );
		TextView installement2Message = (TextView) layout.findViewById( R.id.popup_purchase_message2_2 );
		TextView balance2Message = (TextView) layout.findViewById( R.id.popup_purchase_message3_2 );
		TextView cashBack2Message = (TextView) layout.findViewById( R.id.popup_purchase_message4_2 );
		TextView confirmMessage = (TextView) layout.findViewById( R.id.popup_purchase_confirm );
		
		// Both option rows share the caller's listener, which receives the clicked view to tell
		// them apart.
		optionLayer1.setOnClickListener( onClickListener );
		optionLayer2.setOnClickListener( onClickListener );
		
		ImageView close = (ImageView) layout.findViewById( R.id.popup_common_close );

		if( !showCustomize ) {
			optionLayer2.setVisibility( View.GONE );
		} else {
			optionLayer2.setVisibility( View.VISIBLE );
		}
		
		close.setOnClickListener( new HidePurchasePopupListener() );
		
		// Display message based on course buy type
		if( buyAll ) {
			// set message
			courseTitle.setText( Html.fromHtml( "购买全部课程需<font color='#eb4e61'>" + coins + "</font>疯币" ) );
			
			// With buyAll, the row shows the caller's installment count and refundableCoins. For
			// example, installments 3 and refundableCoins 60 put 3 and 60 into the two texts.
			if( installments == 0 ) {
				installmentLayer.setVisibility( View.GONE );
			} else {
				installmentLayer.setVisibility( View.VISIBLE );
				installmentMessage.setText( Html.fromHtml( "金融学习卡支付<font color='#eb4e61'>" + installments + "</font>次" ) );
				installement2Message.setText( Html.fromHtml( "可抵消<font color='#eb4e61'>" + refundableCoins + "</font>疯币" ) );
			}
		} else {
			// set message
			courseTitle.setText( Html.fromHtml( "购买课程需<font color='#eb4e61'>" + coins + "</font>疯币" ) );
			
			// For a single course, installments only decides whether the row is visible. The row
			// always shows 1 use and offsets the full price: installments 3 and coins 50 show 1
			// and 50.
			if( installments == 0 ) {
				installmentLayer.setVisibility( View.GONE );
			} else {
				installmentLayer.setVisibility( View.VISIBLE );
				installmentMessage.setText( Html.fromHtml( "金融学习卡支付<font color='#eb4e61'>1</font>次" ) );
				installement2Message.setText( Html.fromHtml( "可抵消<font color='#eb4e61'>" + coins + "</font>疯币" ) );
			}
		}
		
		// Replaces the title text set in either branch above, so the visible title is always the
		// caller's message rendered as HTML.
		courseTitle.setText( Html.fromHtml( message ) );

		// set Balance based
		if( balanceCount == 0 ) {
			balanceLayer.setVisibility( View.GONE );
		} else {
			balanceLayer.setVisibility( View.VISIBLE );
			balanceMessage.setText( Html.fromHtml( "疯币余额支付<font color='#eb4e61'>" + balanceCount + "</font>个" ) );
			balance2Message.setText( Html.fromHtml( "可抵消<font color='#eb4e61'>" + balanceCount + "</font>疯币" ) );
		}

		// set Cash 
		if( cashAmount == 0 ) {
			cashBackLayer.setVisibility( View.GONE );
		} else {
			cashBackLayer.setVisibility( View.VISIBLE );
			cashBackMessage.setText( Html.fromHtml( "现金余额支付<font color='#eb4e61'>" + cashAmount + "</font>元" ) );
			cashBack2Message.setText( Html.fromHtml( "可抵消<font color='#eb4e61'>" + cashAmount + "</font>疯币" ) );
		}
		
		// Payment methods are empty
		if( installments == 0 && cashAmount == 0 && balanceCount == 0 ) {
			paymentLayer.setVisibility( View.GONE );
		}
		
		// Check if there is not enough funds
		if( coinShortage && shortageAmount > 0 ) {
			confirmMessage.setText( "疯币不足，需充值" + shortageAmount + "疯币" );
		} else {
			confirmMessage.setText( "确认购买" + "(" + coins + "疯币)" );
		}
		
	    //show popup
		popup.showAtLocation( showAnchor, Gravity.CENTER, 0, 0 );
		new PopupAnimator().showScaleIn( frame );
	}

	/*
	 * Is popup showing
	 */
	public static boolean isShowing(){
		return popup.isShowing();
	}

	/*
	 * Hides popup with animation
	 */
	public static void hide(){
		// Passes the same frame that show() scaled in. Before any show(), both statics are still
		// null.
		new PopupAnimator().dismissWithDelay( popup, frame );
	}
}

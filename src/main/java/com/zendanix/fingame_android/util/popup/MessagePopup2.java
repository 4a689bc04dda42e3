/*
 * Shows a small message popup with a title, a close icon and a confirm action supplied by the
 * caller. show sizes the window to its content, places it at a fixed offset and attaches
 * MessagePopupCloseListener to the icon. The window is kept statically, so isShowing and dismiss
 * work on the latest popup and do nothing before the first show.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * 消息通知的popupWindow, 可以点击关闭按钮X关闭
 */
public class MessagePopup2 {

	private static LinearLayout container;
	private static ImageView closeIcon;
	private static TextView titleText;
	private static TextView confirmText;
	
	//  PopupWindow, 设置为public, 方便别的类引用时候方便
	public static PopupWindow popupWindow;
	
	public static void show(View popupAnchor, Context context, OnClickListener confirmListener, String popupTitle) {
		View inflaterView = LinearLayout.inflate(context, R.layout.message_save_popup, null);
		// Sized to its content rather than the screen, and not focusable.
		popupWindow = new PopupWindow(inflaterView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		closeIcon = (ImageView) inflaterView.findViewById(R.id.message_save_close);
		container = (LinearLayout) inflaterView.findViewById(R.id.message_save_container);
		titleText = (TextView) inflaterView.findViewById(R.id.message_save_title);
		confirmText = (TextView) inflaterView.findViewById(R.id.message_save_confirm_text);
		titleText.setText(popupTitle);
		
		// Tapping outside is not set to close the popup; the close icon calls dismiss.
		popupWindow.setOutsideTouchable(false);
		// With NO_GRAVITY, 100 and 300 are pixel offsets from the top-left of the anchor's window.
		popupWindow.showAtLocation(popupAnchor, Gravity.NO_GRAVITY, 100, 300);
		
		// The close icon dismisses through MessagePopupCloseListener, while the confirm text runs
		// the caller's listener.
		closeIcon.setOnClickListener(new MessagePopupCloseListener());
		confirmText.setOnClickListener(confirmListener);
	}
	
	public static boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}
	
	public static void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
}

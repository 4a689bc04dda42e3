/*
 * Shows a full-screen menu whose four options all report to one caller-supplied click listener,
 * fading in and out through the AnimationFade style. The window and option views sit in static
 * fields, so isShowing and dismiss act on the latest menu, returning false or doing nothing before
 * any show.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;

/**
 * 菜单的弹出窗口, 四个选项的点击事件都交给传入的listener处理
 */
public class MenuPopup {

	private static LinearLayout firstOption;
	private static LinearLayout secondOption;
	private static LinearLayout thirdOption;
	private static LinearLayout fourthOption;
	
	public static PopupWindow popupWindow;
	
	public static void show(View popupAnchor, Context context, OnClickListener listener) {
		View inflaterView = LinearLayout.inflate(context, R.layout.menu_popup, null);
		// The final false leaves this window non-focusable, unlike the guess and image popups.
		popupWindow = new PopupWindow(inflaterView, 
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		
		popupWindow.setOutsideTouchable(true);
		firstOption = (LinearLayout) inflaterView.findViewById(R.id.menu_close_option);
		secondOption = (LinearLayout) inflaterView.findViewById(R.id.menu_white_option);
		thirdOption = (LinearLayout) inflaterView.findViewById(R.id.menu_gray_option);
		fourthOption = (LinearLayout) inflaterView.findViewById(R.id.menu_red_option);
		
		// Every option gets the same listener, which receives the clicked option view and can tell
		// the options apart by its id.
		firstOption.setOnClickListener(listener);
		fourthOption.setOnClickListener(listener);
		secondOption.setOnClickListener(listener);
		thirdOption.setOnClickListener(listener);
		// The animation style only affects showings that start after it is set, so it has to come
		// before showAtLocation.
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.showAtLocation(popupAnchor, Gravity.CENTER, 0, 0);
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

/*
 * Shows the same four-option layout as MenuPopup, but hides the second option and wires the first
 * one to close the menu itself. The remaining options go to the caller's listener. As in
 * MenuPopup, the latest window lives in a static field that isShowing and dismiss check for null.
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
 * 菜单的弹出窗口, 隐藏第二个选项, 第一个选项用于关闭菜单
 */
public class MenuWithoutTopPopup {

	private static LinearLayout firstOption;
	private static LinearLayout secondOption;
	private static LinearLayout thirdOption;
	private static LinearLayout fourthOption;
	
	public static PopupWindow popupWindow;
	
	public static void show(View popupAnchor, Context context, OnClickListener listener) {
		View inflaterView = LinearLayout.inflate(context, R.layout.menu_popup, null);
		popupWindow = new PopupWindow(inflaterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		popupWindow.setOutsideTouchable(true);
		
		firstOption = (LinearLayout) inflaterView.findViewById(R.id.menu_close_option);
		// Looked up only to be hidden; GONE also frees its space in the layout.
		secondOption = (LinearLayout) inflaterView.findViewById(R.id.menu_white_option);
		
		// menu_white_option不需要了, 隐藏掉
		secondOption.setVisibility(View.GONE);
		
		thirdOption = (LinearLayout) inflaterView.findViewById(R.id.menu_gray_option);
		fourthOption = (LinearLayout) inflaterView.findViewById(R.id.menu_red_option);
		
		// X关闭当前的menu
		firstOption.setOnClickListener(new MenuWithoutTopCloseListener());
		fourthOption.setOnClickListener(listener);
		// The hidden option still gets the listener, but a GONE view is not drawn and so receives
		// no taps.
		secondOption.setOnClickListener(listener);
		thirdOption.setOnClickListener(listener);
		
		// Set before showing so the fade applies to this showing.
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

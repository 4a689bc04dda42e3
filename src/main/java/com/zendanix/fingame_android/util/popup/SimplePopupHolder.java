/*
 * Holds one popup window that other code assigns, and closes it on request; dismiss does nothing
 * while none is held.
 */
package com.zendanix.fingame_android.util.popup;

import android.widget.PopupWindow;

/**
 * 持有一个popupWindow, 并提供关闭方法
 */
public class SimplePopupHolder {
	public static PopupWindow popupWindow;
	
	public static void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
}

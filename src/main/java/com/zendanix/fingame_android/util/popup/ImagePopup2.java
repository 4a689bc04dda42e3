/*
 * Shows a full-screen, focusable image popup with a scale-in animation and closes it through its
 * close button. show stores the window and the animated frame in static fields that dismiss then
 * uses, so dismiss acts on the most recently shown popup and needs show to have run first.
 */
package com.zendanix.fingame_android.util.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zendanix.fingame_android.R;

/**
 * 显示图片的弹出窗口, 点击关闭按钮可以关闭
 */
public class ImagePopup2 {

	public static PopupWindow popupWindow;
	/**
	 * The same view is scaled in by show and handed to the dismiss animation.
	 */
	public static FrameLayout frameLayout;
	
	public static void dismiss() {
		new PopupAnimator().dismissWithDelay(popupWindow, frameLayout);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void show(Context context, View attachedView) {
		View inflaterView = LinearLayout.inflate(context, R.layout.image_popup, null);
		// The final true makes the window focusable, so it takes focus while it is shown.
		popupWindow = new PopupWindow(inflaterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		ImageView closeImage = (ImageView) inflaterView.findViewById(R.id.bottom_option_close);
		frameLayout = (FrameLayout) inflaterView.findViewById(R.id.image_popup_layout);
		closeImage.setOnClickListener(new ImagePopupCloseListener());
		popupWindow.showAtLocation(attachedView, Gravity.CENTER, 0, 0);
		new PopupAnimator().showScaleIn(frameLayout);
	}
}

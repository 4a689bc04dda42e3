/*
 * Builds and shows a full-screen popup with up to three tappable rows. The window and its views
 * live in static fields, so dismiss can close the popup from anywhere. Each row shows one of the
 * caller's texts, and a null text hides that row. A tap on the surrounding layout closes the
 * popup.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class ConfirmPopup {

	public static PopupWindow popup;
	private static FrameLayout firstRow;
	private static FrameLayout secondRow;
	private static FrameLayout thirdRow;
	private static LinearLayout contentLayout;

	/**
	 * Does nothing when show has never run.
	 */
	public static void dismiss() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	/**
	 * One listener serves all three rows, so it has to tell them apart by view id.
	 */
	public static void show(View parent, Context context, View.OnClickListener listener, String text1, String text2, String text3) {
		View contentView = LinearLayout.inflate(context, R.layout.exit_popup_layout, null);
		popup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
		popup.setOutsideTouchable(true);

		TextView confirmText = (TextView) contentView.findViewById(R.id.exit_confirm_text);
		TextView thirdText = (TextView) contentView.findViewById(R.id.exit_cancel_text);
		TextView secondText = (TextView) contentView.findViewById(R.id.exit_final_text);

		firstRow = (FrameLayout) contentView.findViewById(R.id.exit_confirm);
		secondRow = (FrameLayout) contentView.findViewById(R.id.exit_final);
		thirdRow = (FrameLayout) contentView.findViewById(R.id.exit_cancel);
		contentLayout = (LinearLayout) contentView.findViewById(R.id.exit_layout);

		firstRow.setOnClickListener(listener);
		secondRow.setOnClickListener(listener);
		thirdRow.setOnClickListener(listener);
		contentLayout.setOnClickListener(new ConfirmDismissListener());

		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);

		confirmText.setText(text1);
		thirdText.setText(text3);
		secondText.setText(text2);
		// Visibility is only set to GONE here. Each show inflates fresh views, so a row hidden by
		// an earlier call shows again.
		if (text1 == null) {
			firstRow.setVisibility(View.GONE);
		}
		if (text2 == null) {
			secondRow.setVisibility(View.GONE);
		}
		if (text3 == null) {
			thirdRow.setVisibility(View.GONE);
		}
	}
}

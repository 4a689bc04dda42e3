/*
 * Shows a centered dialog on a transparent background from the dialog_multi_button layout. It has
 * an optional title, an optional subtitle, a first button and an optional second button, and all
 * taps go to one caller listener. A stored dialog is reused only while it is showing; otherwise
 * show() builds a new one, and dismiss() closes and forgets it.
 */
package com.zendanix.fingame_android.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class MultiButtonDialog {
	private static AlertDialog dialog;

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private static FrameLayout contentLayout;

	public static void show(Context context, String title, String subTitle, String firstText,
			String secondText, View.OnClickListener listener) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new AlertDialog.Builder(context).create();
		}
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Outside touches do not close the dialog.
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
		// Clears the flags AlertDialog sets when its own content has no text input, so the soft
		// keyboard can reach the custom layout.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// Set after show(), because the first show() installs the dialog's default content over
		// any layout set earlier.
		dialog.getWindow().setContentView(R.layout.dialog_multi_button);

		View dividerView = dialog.getWindow().findViewById(R.id.divider_view);
		TextView titleView = (TextView) dialog.getWindow().findViewById(R.id.tip_dialog_message);
		TextView subtitleView = (TextView) dialog.getWindow().findViewById(R.id.tv_content);
		TextView firstButton = (TextView) dialog.getWindow().findViewById(R.id.multi_first_button);
		TextView secondButton = (TextView) dialog.getWindow().findViewById(R.id.multi_second_button);
		LinearLayout buttonLayout = (LinearLayout) dialog.getWindow().findViewById(
				R.id.multi_button_layout);

		contentLayout = (FrameLayout) dialog.getWindow().findViewById(R.id.multi_tip_wrap);

		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
			dividerView.setVisibility(View.GONE);
		}

		// This check sets the divider last, so the divider ends up visible only when the subtitle
		// is empty. For example, title "A" with an empty subtitle shows the divider.
		if (TextUtils.isEmpty(subTitle)) {
			subtitleView.setVisibility(View.GONE);
			dividerView.setVisibility(View.VISIBLE);
		} else {
			subtitleView.setText(subTitle);
			dividerView.setVisibility(View.GONE);
		}

		firstButton.setText(firstText);
		// An empty second text hides the whole multi_button_layout, not only the second button.
		if (TextUtils.isEmpty(secondText)) {
			buttonLayout.setVisibility(View.GONE);
		} else {
			secondButton.setText(secondText);
		}

		firstButton.setOnClickListener(listener);
		secondButton.setOnClickListener(listener);
	}
}

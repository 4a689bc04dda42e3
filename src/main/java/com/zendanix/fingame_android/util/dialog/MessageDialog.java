/*
 * Shows a centered dialog from the dialog_message layout with a message and two text buttons,
 * keeping one static dialog that is reused until it is dismissed. The message is a CharSequence,
 * so styled text passes through unchanged. Both buttons are always shown and report to one shared
 * listener.
 */
package com.zendanix.fingame_android.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * First-Second Dialog
 * 
 */
public class MessageDialog {
	private static AlertDialog dialog;

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Public so the listener can compare the clicked view with them. They point at the views
	 * created by the latest show().
	 */
	public static TextView firstButton, secondButton;
	public static LinearLayout buttonLayout;

	/**
	 * secondText is taken before firstText, so callers must pass them in that order.
	 */
	public static void show(Context context, View.OnClickListener listener,
			CharSequence message, String secondText, String firstText) {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					if (dialog == d) {
						dialog = null;
					}
				}
			});
		}
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_message);

		firstButton = (TextView) dialog.getWindow().findViewById(R.id.first_button);
		secondButton = (TextView) dialog.getWindow().findViewById(R.id.second_button);
		buttonLayout = (LinearLayout) dialog.getWindow().findViewById(R.id.button_layout);

		TextView messageView = (TextView) dialog.getWindow().findViewById(R.id.dialog_message);

		firstButton.setText(firstText);
		secondButton.setText(secondText);
		messageView.setText(message);

		firstButton.setOnClickListener(listener);
		secondButton.setOnClickListener(listener);
	}
}

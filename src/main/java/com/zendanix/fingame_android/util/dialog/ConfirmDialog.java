/*
 * Shows a centered confirm dialog from the dialog_confirm layout with a message, a positive button
 * and a negative button. The negative button is hidden when its text is empty. One static dialog
 * is reused across show() calls until it is dismissed. Both buttons send their taps to a single
 * caller listener, and neither tap closes the dialog.
 */
package com.zendanix.fingame_android.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * Message-OK-Cancel Dialog
 * 
 */
public class ConfirmDialog {
	public static TextView okView;
	public static TextView cancelView;
	private static LinearLayout buttonLayout;
	private static AlertDialog dialog;

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static void show(Context context, View.OnClickListener listener,
			String message, String negativeText, String positiveText) {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
			// Captured so the dismiss callback can tell whether the field still points at this
			// same dialog.
			final AlertDialog created = dialog;
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					// Clearing only on a match stops a late callback from an older dialog from
					// wiping a newer dialog and its views.
					if (dialog == created) {
						dialog = null;
						okView = null;
						cancelView = null;
						buttonLayout = null;
					}
				}
			});
		}
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
		// Must follow show(), because the first show() installs the dialog's own content and would
		// overwrite a layout set earlier.
		dialog.getWindow().setContentView(R.layout.dialog_confirm);

		okView = (TextView) dialog.getWindow().findViewById(
				R.id.confirm_dialog_positive);
		cancelView = (TextView) dialog.getWindow().findViewById(
				R.id.confirm_dialog_negative);
		TextView messageView = (TextView) dialog.getWindow().findViewById(
				R.id.dialog_confirm_message);
		buttonLayout = (LinearLayout) dialog
				.findViewById(R.id.confirm_dialog_button);

		okView.setText(positiveText);
		if (TextUtils.isEmpty(negativeText)) {
			cancelView.setVisibility(View.GONE);
		} else {
			cancelView.setText(negativeText);
		}
		messageView.setText(message);

		okView.setOnClickListener(listener);
		cancelView.setOnClickListener(listener);
	}
}

/*
 * Shows a centered waiting message on a transparent background from the dialog_wait layout. One
 * static dialog is kept and updated by later show() calls. dismiss() closes and forgets it, and an
 * outside tap or the back key cancels it.
 */
package com.zendanix.fingame_android.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

public class WaitDialog {
	private static AlertDialog dialog;

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private static FrameLayout contentLayout;

	public static void show(Context context, String message) {
		// A cancel clears this reference, so the next show() creates a new dialog.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
			// Only cancellation is listened for here. A dialog closed some other way than
			// dismiss() or a cancel stays stored, and the next show() displays it again.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					if (dialog == d) {
						dialog = null;
					}
				}
			});
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
		// Clearing these AlertDialog flags allows the soft keyboard for the custom layout.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// Set after show() so that the dialog's default content does not replace it.
		dialog.getWindow().setContentView(R.layout.dialog_wait);

		TextView messageView = (TextView) dialog.getWindow().findViewById(
				R.id.tip_dialog_message);
		contentLayout = (FrameLayout) dialog.getWindow().findViewById(
				R.id.tip_wrap);
		messageView.setText(message);

	}
}

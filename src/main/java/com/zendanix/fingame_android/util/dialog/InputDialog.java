/*
 * Shows a centered dialog from the dialog_input layout with a title, a text field and a confirm
 * view. These views are exposed through public static fields so callers can read the typed text or
 * style them. Taps on the title and on the confirm view both go to one caller listener, which must
 * call dismiss() itself to close the dialog.
 */
package com.zendanix.fingame_android.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * Title-EditText-Confirm Dialog
 * 
 */
public class InputDialog {
	public static TextView titleView;
	public static TextView confirmView;
	/**
	 * Callers read the entered text from this view. It is reassigned on every show() because the
	 * layout is inflated again.
	 */
	public static EditText inputView;
	public static LinearLayout buttonLayout;
	private static AlertDialog dialog;

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static void show(Context context, View.OnClickListener listener) {
		// One dialog is built and reused until it is dismissed or cancelled, so it keeps the
		// context of the show() call that created it.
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
		// Outside touches leave the dialog open.
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
		// Clears the flags AlertDialog adds when its own content has no text input, so the
		// keyboard can open for the EditText. Of the two soft-input calls below, the later one
		// replaces the mode set by the earlier one.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.getWindow().setContentView(R.layout.dialog_input);

		titleView = (TextView) dialog.getWindow()
				.findViewById(R.id.text_dialog_title);
		confirmView = (TextView) dialog.getWindow().findViewById(
				R.id.text_dialog_confirm);
		inputView = (EditText) dialog.getWindow().findViewById(
				R.id.edit_dialog_input);
		buttonLayout = (LinearLayout) dialog.getWindow().findViewById(
				R.id.button_dialog);

		titleView.setOnClickListener(listener);
		confirmView.setOnClickListener(listener);
	}
}

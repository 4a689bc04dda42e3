/*
 * Shows a centered dialog with a title and a content text on a transparent background, built from
 * the dialog_image layout. It is held in one static field, which dismiss() closes and sets to
 * null.
 */
package com.zendanix.fingame_android.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanix.fingame_android.R;

/**
 * ImageView-TextView Dialog
 * 
 */
public class ImageDialog {
	private static AlertDialog dialog;

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 提示信息窗
	 * 
	 * @param context
	 * @param title
	 * @param content
	 *            提示信息内容
	 */
	public static void show(Context context, String title, String content) {
		// The dialog is reused until it is dismissed or cancelled, which clears it. The close
		// icon dismisses it through DismissClickListener.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					// Clears the field only if it still holds the dialog being dismissed, so a
					// newer dialog is kept.
					if (dialog == d) {
						dialog = null;
					}
				}
			});
		}
		Window window = dialog.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// Touches outside the dialog do not close it; the close icon, the back key or dismiss()
		// must be used instead.
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		window.setAttributes(layoutParams);
		dialog.show();
		// AlertDialog keeps the soft keyboard away when its built-in content has no text input.
		// Clearing these flags lets the keyboard serve the custom layout.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// Set after show(), because the first show() installs the dialog's default content.
		window.setContentView(R.layout.dialog_image);

		TextView titleView = (TextView) window.findViewById(R.id.tip_dialog_message);
		TextView contentView = (TextView) window.findViewById(R.id.tv_content);
		ImageView closeView = (ImageView) window.findViewById(R.id.btn_close);

		contentView.setText(content);
		titleView.setText(title);
		closeView.setOnClickListener(new DismissClickListener());
	}

}

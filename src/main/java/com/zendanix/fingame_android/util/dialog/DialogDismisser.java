package com.zendanix.fingame_android.util.dialog;

import android.app.AlertDialog;

/**
 * Dismiss dialog only once invoket dismiss() for many times
 * 
 */
public class DialogDismisser {
	private static AlertDialog dialog;

	/**
	 * 消失Dialog
	 */
	public static void dismiss() {
		// Clearing the reference after dismissing makes repeated calls do nothing.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}

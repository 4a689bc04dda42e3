/*
 * Click handler that closes the shared confirmation popup through ConfirmPopup.dismiss.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		ConfirmPopup.dismiss();
	}
}

/*
 * Cancel-button handler; each click runs PayConfirmPopup's animated dismiss.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class PayConfirmDismissListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		PayConfirmPopup.dismiss();
	}
}

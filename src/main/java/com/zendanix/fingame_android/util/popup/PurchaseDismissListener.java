/*
 * Click handler that closes the purchase popup via PurchasePopup2.dismiss.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class PurchaseDismissListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		PurchasePopup2.dismiss();
	}
}

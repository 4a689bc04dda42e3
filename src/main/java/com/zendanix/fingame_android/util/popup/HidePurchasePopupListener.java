/*
 * Close-icon listener for PurchasePopup; any click starts its animated hide().
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class HidePurchasePopupListener implements View.OnClickListener {
	@Override
	public void onClick( View view ){
		PurchasePopup.hide();
	}
}

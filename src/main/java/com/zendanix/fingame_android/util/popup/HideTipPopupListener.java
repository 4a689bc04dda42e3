/*
 * Close-icon listener for TipPopup2; any click starts its animated hide().
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class HideTipPopupListener implements View.OnClickListener {
	@Override public void onClick( View view ) {
		TipPopup2.hide();
	}
}

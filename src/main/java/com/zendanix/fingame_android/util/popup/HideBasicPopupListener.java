/*
 * Click listener that starts BasicPopup's delayed, animated dismissal, whichever view is clicked.
 */
package com.zendanix.fingame_android.util.popup;

import android.view.View;

final class HideBasicPopupListener implements View.OnClickListener {
	@Override
	public void onClick( View view ){
		BasicPopup.hide();
	}
}
